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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.mirivo.checkout.R
import com.mirivo.checkout.api.auth.LoginMethod
import com.mirivo.checkout.component.BoltEditText
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel
import com.mirivo.ui.theme.BoltTheme

/**
 * One-time-code sheet for an email or phone that already has an account. The code is sent when the
 * sheet opens; the sixth digit verifies it, and a verified code calls onLoggedIn.
 */
@Composable
internal fun OtpBottomSheetContent(
    identifier: String,
    loginMethod: LoginMethod,
    maskedIdentifier: String?,
    isBottomSheetExpanded: Boolean,
    parentFragment: ViewModelFactoryProvider,
    onBack: () -> Unit,
    onLoggedIn: () -> Unit,
    viewModel: OtpViewModel = parentFragment.boltViewModel(),
) {
    LaunchedEffect(identifier, loginMethod) {
        viewModel.sendOtp(identifier, loginMethod)
    }
    LaunchedEffect(viewModel) {
        viewModel.viewEffectFlow.collect { effect ->
            if (effect is OtpViewModel.ViewEffect.OtpVerified) {
                onBack()
                onLoggedIn()
            }
        }
    }
    val state = viewModel.viewState.observeAsState().value ?: return
    if (!isBottomSheetExpanded) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(BoltTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.small)
    ) {
        Text(
            text = stringResource(R.string.otp_enter_code, maskedIdentifier ?: identifier),
            style = BoltTheme.typography.h4
        )
        BoltEditText(
            value = state.otpCode,
            label = stringResource(R.string.otp_code),
            onValueChange = viewModel::updateOtpCode,
            isError = state.errorMessage != null,
            readOnly = state.isLoading,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        state.errorMessage?.let { Text(text = it, color = BoltTheme.colors.contentCritical) }
        TextButton(onClick = viewModel::resendOtp, enabled = !state.isLoading) {
            Text(stringResource(R.string.otp_resend_code))
        }
        TextButton(onClick = onBack) {
            Text(stringResource(R.string.back))
        }
    }
}
