/*
 * Renders the one-time-code sheet from OtpViewModel's live view state and reacts to its one-shot
 * effects. The identifier and login method are pushed into the view model whenever either changes.
 * Before a code is sent the sheet offers a send button; after that it shows a code field and a
 * resend button. Verification arrives through the effect flow, which this composable collects
 * while it stays in composition; on OtpVerified it runs onBack and then onOtpVerified. Nothing is
 * drawn until the LiveData holds a first value.
 */
package com.mirivo.checkout.features.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.mirivo.checkout.R
import com.mirivo.checkout.api.auth.LoginMethod
import com.mirivo.checkout.component.BackButton
import com.mirivo.checkout.component.BoltButton
import com.mirivo.checkout.component.BoltEditText
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel
import com.mirivo.ui.theme.BoltTheme

/**
 * One-time-code sheet for an email that has an account: the shopper asks for a code, types it,
 * and onOtpVerified runs once the server accepts it. The OtpViewModel is scoped to parentFragment.
 */
@Composable
internal fun OtpBottomSheetContent(
    identifier: String,
    loginMethod: LoginMethod,
    maskedIdentifier: String?,
    isBottomSheetExpanded: Boolean,
    parentFragment: ViewModelFactoryProvider,
    onBack: () -> Unit,
    onOtpVerified: () -> Unit,
    viewModel: OtpViewModel = parentFragment.boltViewModel(),
) {
    // state stays null while the LiveData has no value, and the whole column below is then
    // skipped.
    val state by viewModel.viewState.observeAsState()
    // remember keeps one FocusRequester across recompositions, so the code field's modifier and
    // the requestFocus call refer to the same object.
    val focusRequester = remember { FocusRequester() }

    // Keyed on both arguments: a new identifier or login method restarts the effect and sets them
    // again, while recompositions with the same values do not.
    LaunchedEffect(identifier, loginMethod) {
        viewModel.setIdentifier(identifier, loginMethod)
    }

    // Started once; collecting also releases sendOtp, which waits until its failure effect is taken.
    LaunchedEffect(Unit) {
        viewModel.viewEffectFlow.collect { effect ->
            when (effect) {
                // The sheet's back action runs first, then the caller's success callback.
                OtpViewModel.ViewEffect.OtpVerified -> {
                    onBack()
                    onOtpVerified()
                }
                // The message is in the state too and is shown under the code field.
                is OtpViewModel.ViewEffect.OtpSendFailed -> Unit
            }
        }
    }

    state?.let { viewState ->
        val sentTo = maskedIdentifier ?: identifier
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(BoltTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.medium),
        ) {
            BackButton(onBackClick = onBack)
            Text(text = stringResource(R.string.otp_title), style = BoltTheme.typography.h3)
            // otpSent switches the sheet between its two steps; while it is false only the send
            // button shows, and a tap sends a code for the current identifier and method.
            if (!viewState.otpSent) {
                Text(
                    text = stringResource(R.string.otp_send_code_message, sentTo),
                    style = BoltTheme.typography.bodyMedium
                )
                BoltButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.send_code),
                    loading = viewState.isLoading,
                    onClick = { viewModel.sendOtp(identifier, loginMethod) }
                )
            } else {
                // The code field takes focus once the sheet is fully open.
                if (isBottomSheetExpanded) {
                    // Keyed on Unit, this runs once each time it enters composition with the sheet
                    // expanded; it leaves composition if the sheet collapses and runs again on the
                    // next expansion.
                    LaunchedEffect(Unit) {
                        focusRequester.requestFocus()
                    }
                }
                Text(
                    text = stringResource(R.string.otp_enter_code_message, OtpViewModel.OTP_CODE_LENGTH, sentTo),
                    style = BoltTheme.typography.bodyMedium
                )
                // Edits go through updateOtpCode; the field turns read-only while a request runs
                // and shows an error whenever the state carries a message.
                BoltEditText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    value = viewState.otpCode,
                    label = stringResource(R.string.otp_code),
                    onValueChange = viewModel::updateOtpCode,
                    isError = viewState.errorMessage != null,
                    readOnly = viewState.isLoading,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                )
                // Disabled while loading, so this button cannot start a second request during one
                // already in flight.
                TextButton(onClick = viewModel::resendOtp, enabled = !viewState.isLoading) {
                    Text(text = stringResource(R.string.resend_code), color = BoltTheme.colors.contentInteractive)
                }
            }
            // This sits below both steps, so a failed send shows its message under the send button
            // and a failed check shows it under the code field.
            viewState.errorMessage?.let {
                Text(text = it, style = BoltTheme.typography.bodySmall, color = BoltTheme.colors.contentCritical)
            }
        }
    }
}
