/*
 * Holds the contact form's email, phone and country fields and turns validation results into
 * one-shot view effects. Field edits come in through updateInitialValue and
 * updateContactFormField, which rewrite the state with setState. onValidateAndVerifyEmail checks
 * local field errors first. It then either flags the errors or collects the checkout repository's
 * email verification flow, whose Loading, Error and Success results update isLoading and send
 * effects. checkAccountExistence runs on its own and sends an effect only when OTP login is
 * possible. Effects go through a Channel read as a flow, so each effect reaches one collector.
 */
package com.mirivo.checkout.features.contact

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.api.auth.LoginMethod
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.AuthRepository
import com.mirivo.checkout.repository.CheckoutRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class ContactViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val authRepository: AuthRepository,
) : BoltLiveDataStateViewModel<ContactViewModel.BoltContactViewState>(ContactViewModel.BoltContactViewState()) {
    /**
     * showFormFieldInputErrors decides whether field errors are shown. isLoading mirrors the
     * verification flow's progress.
     */
    data class BoltContactViewState(
        val emailAddress: BoltShippingFormFieldState.EmailAddress = BoltShippingFormFieldState.EmailAddress(),
        val phoneNumber: BoltShippingFormFieldState.PhoneNumber = BoltShippingFormFieldState.PhoneNumber(),
        val countryCode: BoltShippingFormFieldState.CountryCode = BoltShippingFormFieldState.CountryCode(),

        val showFormFieldInputErrors: Boolean = false,

        val isLoading: Boolean = false,
    )

    /**
     * A default Channel is a rendezvous channel, so each send suspends until the view collects
     * that effect, and effects are never replayed.
     */
    private val viewEffectChannel = Channel<ViewEffect>()
    val viewEffectFlow = viewEffectChannel.receiveAsFlow()

    sealed class ViewEffect(

    ) {
        data class AccountExists(
            val email: String,
            val loginMethod: LoginMethod,
            val maskedIdentifier: String?,
        ) : ViewEffect()

        data class OnPhoneAndEmailValidationSuccess(
            val validPhone: String,
            val validEmail: String,
        ) : ViewEffect()

        object OnPhoneAndEmailValidationFail : ViewEffect()

        data class LoadingStateChange(
            val isLoading: Boolean,
        ) : ViewEffect()
    }

    /**
     * Builds new field states from the raw strings and leaves countryCode unchanged. Unlike a
     * phone edit in updateContactFormField, the phone state is not given the current country here.
     */
    fun updateInitialValue(email: String, phoneNumber: String) {
        setState {
            copy(
                emailAddress = BoltShippingFormFieldState.EmailAddress(email),
                phoneNumber = BoltShippingFormFieldState.PhoneNumber(phoneNumber),
            )
        }
    }

    /**
     * A phone edit is rebuilt with the selected country so the number is checked against it. A
     * country change copies the new country into the existing phone state with showErrors set to
     * true, so the number is checked again visibly.
     */
    fun updateContactFormField(formFieldState: BoltShippingFormFieldState<*>) {
        setState {
            when (formFieldState) {
                is BoltShippingFormFieldState.EmailAddress -> copy(emailAddress = formFieldState)
                is BoltShippingFormFieldState.PhoneNumber -> copy(
                    phoneNumber = BoltShippingFormFieldState.PhoneNumber(
                        text = formFieldState.value,
                        country = this.countryCode.value,
                        showErrors = formFieldState.showErrors,
                    )
                )
                is BoltShippingFormFieldState.CountryCode -> copy(
                    phoneNumber = this.phoneNumber.copy(showErrors = true, country = formFieldState.value),
                    countryCode = formFieldState
                )
                else -> {
                    // Any other field type leaves the state as it is.
                    this
                }
            }
        }
    }

    /**
     * The lookup uses the trimmed email. No effect is sent when the result is null or
     * canLoginWithOtp is false or null.
     */
    fun checkAccountExistence(email: BoltShippingFormFieldState.EmailAddress) {
        val validEmail = email.value.trim()
        viewModelScope.launch {
            val result = authRepository.checkAccountExistence(validEmail)
            if (result?.canLoginWithOtp == true) {
                viewEffectChannel.send(
                    ViewEffect.AccountExists(
                        email = validEmail,
                        loginMethod = result.preferredLoginMethod,
                        maskedIdentifier = result.maskedOtpIdentifier
                    )
                )
            }
        }
    }

    fun onValidateAndVerifyEmail() = if (formInputValid()) {
        verifyEmail()
    } else {
        showErrors()
    }

    /**
     * A null state counts as invalid. Only email and phone are checked, and each must have no
     * error resource. The country code is not checked.
     */
    private fun formInputValid(): Boolean {
        val currentState = viewState.value ?: return false
        return listOf(
            currentState.emailAddress,
            currentState.phoneNumber
        ).all { it.errorMessageStringRes == null }
    }

    /**
     * The state is captured when this is called. The phone value sent in the success effect comes
     * from this snapshot, not from later edits.
     */
    private fun verifyEmail() = withState { state ->
        val trimmedEmail = state.emailAddress.value.trim()
        viewModelScope.launch {
            checkoutRepository.verifyEmail(trimmedEmail).collect { verifyEmailResult ->
                when (verifyEmailResult) {
                    is AsyncResult.Loading -> setLoadingState(true)
                    is AsyncResult.Error -> {
                        setLoadingState(false)
                        viewEffectChannel.send(ViewEffect.OnPhoneAndEmailValidationFail)
                    }
                    is AsyncResult.Success -> {
                        setLoadingState(false)
                        val isEmailValid = verifyEmailResult.value
                        // The delegate is notified only for a valid email. Its exceptions are
                        // caught, so the success effect is still sent.
                        if (isEmailValid) {
                            try {
                                BoltCheckout.get().activeCheckoutDelegate?.onEmailEnter(trimmedEmail)
                            } catch (e: Exception) {
                                // Delegate errors are ignored
                            }
                            viewEffectChannel.send(
                                ViewEffect.OnPhoneAndEmailValidationSuccess(
                                    validPhone = state.phoneNumber.value,
                                    validEmail = trimmedEmail,
                                )
                            )
                        } else {
                            viewEffectChannel.send(ViewEffect.OnPhoneAndEmailValidationFail)
                        }
                        // Both flags are the inverse of the result. For example, a false result
                        // marks the email as remotely failed and turns on error display. isLoading
                        // is cleared again here, after setLoadingState(false).
                        setState {
                            copy(
                                emailAddress = emailAddress.copy(
                                    remoteValidationFailed = !isEmailValid
                                ),
                                showFormFieldInputErrors = !isEmailValid,
                                isLoading = false,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The state changes at once. The effect is sent from a new coroutine because this function
     * does not suspend and send can wait for a collector.
     */
    private fun setLoadingState(isLoading: Boolean) {
        setState { copy(isLoading = isLoading) }
        viewModelScope.launch { viewEffectChannel.send(ViewEffect.LoadingStateChange(isLoading)) }
    }

    /**
     * Only turns the display flag on. The error messages themselves come from the field states.
     */
    private fun showErrors() = setState { copy(showFormFieldInputErrors = true) }
}
