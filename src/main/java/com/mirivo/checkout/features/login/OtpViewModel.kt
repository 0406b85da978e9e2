/*
 * OtpViewModel drives an OTP login screen. sendOtp and verifyOtp each launch a coroutine that
 * collects an AsyncResult flow from AuthRepository and mirrors Loading, Success and Error into the
 * shared OtpViewState. Typed input passes through updateOtpCode, which filters it and starts
 * verification once enough digits are held. One-time outcomes go through a channel exposed as a
 * flow, while lasting status stays in state. verifyOtp takes the identifier from state, so sendOtp
 * or setIdentifier must run first for verification to target the intended account.
 */
package com.mirivo.checkout.features.login

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.api.auth.LoginMethod
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.AuthRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * OTP (One-Time Password) verification view model.
 * Handles code entry, auto-submission, and resend functionality.
 */
internal class OtpViewModel(
        private val authRepository: AuthRepository,
) : BoltLiveDataStateViewModel<OtpViewModel.OtpViewState>(OtpViewState()) {

    companion object {
        /**
         * Drives the input filter, the auto-submit trigger and the length check and message in
         * verifyOtp.
         */
        const val OTP_CODE_LENGTH = 6
    }

    data class OtpViewState(
        val identifier: String = "",
        val loginMethod: LoginMethod = LoginMethod.EMAIL,
        val otpCode: String = "",
        val isLoading: Boolean = false,
        val errorMessage: String? = null,
        val otpSent: Boolean = false
    )

    sealed class ViewEffect {
        object OtpVerified : ViewEffect()
        data class OtpSendFailed(val message: String?) : ViewEffect()
    }

    /**
     * The channel is created without a buffer, so send suspends until the UI collects, and
     * receiveAsFlow hands each effect to a single collector rather than replaying it like state.
     */
    private val viewEffectChannel = Channel<ViewEffect>()
    val viewEffectFlow: Flow<ViewEffect> = viewEffectChannel.receiveAsFlow()

    /**
     * Set identifier and login method.
     */
    fun setIdentifier(identifier: String, loginMethod: LoginMethod = LoginMethod.EMAIL) {
        setState {
            copy(identifier = identifier, loginMethod = loginMethod)
        }
    }

    /**
     * Send OTP to the provided identifier.
     */
    fun sendOtp(identifier: String, loginMethod: LoginMethod = LoginMethod.EMAIL) {
        setState {
            copy(identifier = identifier, loginMethod = loginMethod, isLoading = true, errorMessage = null)
        }

        viewModelScope.launch {
            authRepository.sendOtp(identifier, loginMethod).collect { result ->
                when (result) {
                    is AsyncResult.Loading -> {
                        setState { copy(isLoading = true) }
                    }
                    is AsyncResult.Success -> {
                        setState { copy(isLoading = false, otpSent = true) }
                    }
                    is AsyncResult.Error -> {
                        setState {
                            copy(isLoading = false, errorMessage = result.errorMsg)
                        }
                        // A send failure both stays visible through errorMessage and is emitted
                        // once as an effect for one-off UI handling.
                        viewEffectChannel.send(ViewEffect.OtpSendFailed(result.errorMsg))
                    }
                }
            }
        }
    }

    /**
     * Update OTP code as user types.
     * Auto-submits when complete.
     */
    fun updateOtpCode(code: String) {
        // Only allow digits
        if (code.length <= OTP_CODE_LENGTH && code.all { it.isDigit() }) {
            // Input that is too long or holds any non-digit is ignored entirely, so "12a" leaves
            // the previous code in place; an empty string passes and clears the code.
            setState {
                copy(otpCode = code, errorMessage = null)
            }

            // Auto-submit when complete
            if (code.length == OTP_CODE_LENGTH) {
                // Typing the sixth digit, as in "123456", starts verification at once without a
                // separate submit action.
                verifyOtp()
            }
        }
    }

    /**
     * Verify the entered OTP code.
     */
    fun verifyOtp() {
        withState { state ->
            if (state.otpCode.length != OTP_CODE_LENGTH) {
                // This guard matters for manual calls; the auto-submit path only arrives here with
                // six digits.
                setState { copy(errorMessage = "Please enter a $OTP_CODE_LENGTH-digit code") }
                return@withState
            }

            setState { copy(isLoading = true, errorMessage = null) }

            viewModelScope.launch {
                // Uses the identifier and code from the state snapshot taken when verification
                // started.
                authRepository.verifyOtp(state.identifier, state.otpCode).collect { result ->
                    when (result) {
                        is AsyncResult.Loading -> {
                            setState { copy(isLoading = true) }
                        }
                        is AsyncResult.Success -> {
                            setState { copy(isLoading = false) }
                            // The view model only reports success here; acting on it is left to
                            // the collector.
                            viewEffectChannel.send(ViewEffect.OtpVerified)
                        }
                        is AsyncResult.Error -> {
                            setState { copy(isLoading = false, errorMessage = result.errorMsg) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resend OTP code.
     */
    fun resendOtp() {
        withState { state ->
            setState { copy(otpCode = "", errorMessage = null) }
            // Clears the entered code, then resends to the stored identifier and method; sendOtp
            // sets the loading state again.
            sendOtp(state.identifier, state.loginMethod)
        }
    }
}
