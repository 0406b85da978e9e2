/*
 * Shows a contact form with email and phone fields, backed by a ContactViewModel, and connects it
 * to the caller through ContactViewConfig. The config's email and phone seed the view model, and
 * the config's command flow asks it to validate and verify the email. The view model's effects go
 * back out through config.events callbacks such as account-exists, validation result and loading
 * state. The view state drives ContactInfoForm, which sends each field edit back through
 * updateContactFormField and keeps only focus and picker visibility as local UI state.
 */
package com.mirivo.checkout.features.contact

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import com.mirivo.checkout.R
import com.mirivo.checkout.component.BoltFormField
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.component.CountryFlag
import com.mirivo.checkout.features.shipping.PhoneNumberVisualTransformation
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel
import com.mirivo.ui.theme.BoltTheme

@Composable
internal fun ContactView(
    modifier: Modifier = Modifier,
    config: ContactViewConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    viewModel: ContactViewModel = viewModelFactoryProvider.boltViewModel(),
) {
    // Keyed on both values, so the view model is reseeded whenever the caller passes a different
    // email or phone, not only on first composition.
    LaunchedEffect(config.email, config.phoneNumber) {
        viewModel.updateInitialValue(config.email, config.phoneNumber)
    }
    // Keyed on the view model, so this collector is started again only when the view model
    // instance changes; AttemptToVerifyEmail is the one command handled.
    LaunchedEffect(viewModel) {
        config.commands.collect {
            when (it) {
                ContactViewCommand.AttemptToVerifyEmail -> {
                    viewModel.onValidateAndVerifyEmail()
                }
            }
        }
    }
    LaunchedEffect(viewModel) {
        // Each view-model effect is passed straight to the matching config.events callback, so the
        // caller learns results only through these events.
        viewModel.viewEffectFlow.collect {
            when (it) {
                is ContactViewModel.ViewEffect.AccountExists -> {
                    config.events.onAccountExist(it.email, it.loginMethod, it.maskedIdentifier)
                }

                is ContactViewModel.ViewEffect.OnPhoneAndEmailValidationSuccess -> {
                    config.events.onValidationSuccess(it.validEmail, it.validPhone)
                }

                is ContactViewModel.ViewEffect.OnPhoneAndEmailValidationFail -> {
                    config.events.onValidationFail()
                }

                is ContactViewModel.ViewEffect.LoadingStateChange -> {
                    config.events.onLoadingStateChange(it.isLoading)
                }
            }
        }
    }
    // Nothing is drawn while the observed state value is null; the form appears once the LiveData
    // holds a state.
    viewModel.viewState.observeAsState().value?.let {
        ContactInfoForm(
            modifier.padding(top = BoltTheme.spacing.small),
            viewModel::updateContactFormField,
            onCountryCodePickerClick = {
                config.events.openBottomSheet(ContactViewBottomSheetType.CountryCode)
            },
            onEmailUnfocused = viewModel::checkAccountExistence,
            it,
        )
    }
}

@Composable
private fun ContactInfoForm(
    modifier: Modifier,
    updateFormField: (BoltShippingFormFieldState<*>) -> Unit,
    onCountryCodePickerClick: () -> Unit,
    onEmailUnfocused: (BoltShippingFormFieldState.EmailAddress) -> Unit,
    state: ContactViewModel.BoltContactViewState,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
    ) {
        // On losing focus the field is marked to show its errors, and the account check receives
        // the email state as it was before that update.
        BoltFormField(
            Modifier.fillMaxWidth(),
            state.emailAddress,
            state.showFormFieldInputErrors,
            onUnfocused = {
                updateFormField(state.emailAddress.copy(showErrors = true))
                onEmailUnfocused(state.emailAddress)
            },
            onUpdate = { updateFormField(BoltShippingFormFieldState.EmailAddress(it)) },
        )
        // Rebuilt only when the phone number's country changes.
        val phoneNumberVisualTransformation =
            remember(state.phoneNumber.country) { PhoneNumberVisualTransformation(state.phoneNumber.country.code) }
        // Remembered so that the instance attached to the phone field below is the same one that
        // requestFocus is called on across recompositions.
        val focusRequester = remember { FocusRequester() }
        // The country-code picker starts visible only when a phone number is already present.
        // Focusing the field shows it, and losing focus hides it again if the number is blank.
        var showCountryCodePicker by remember { mutableStateOf(!state.phoneNumber.value.isBlank()) }

        // The flag is cleared right after focus is requested, so the next state from the view
        // model no longer asks for focus; LaunchedEffect(Unit) runs this once for each time the
        // branch enters composition.
        if (state.phoneNumber.shouldFocus) {
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
                updateFormField(
                    state.phoneNumber.copy(shouldFocus = false),
                )
            }
        }
        // Passing null rather than an empty lambda leaves the field without a leading slot;
        // tapping the row asks the caller to open the country-code bottom sheet.
        val countryCodePicker: (@Composable () -> Unit)? = if (showCountryCodePicker) {
            {
                Row(
                    modifier = Modifier.clickable { onCountryCodePickerClick() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(Modifier.width(BoltTheme.spacing.smedium))
                    // The flag comes from the separate countryCode state, while the visual
                    // transformation above uses the phone number's own country.
                    CountryFlag(state.countryCode.value)
                    Spacer(Modifier.width(BoltTheme.spacing.xsmall))
                    Icon(painterResource(R.drawable.ic_chevron_down_small), null)
                }
            }
        } else {
            null
        }
        // The number keyboard and the country-based visual transformation only change what the
        // user types and sees; the stored value is whatever onUpdate passes back as a new
        // PhoneNumber state.
        BoltFormField(
            Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            state.phoneNumber,
            state.showFormFieldInputErrors,
            onFocus = { showCountryCodePicker = true },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            visualTransformation = phoneNumberVisualTransformation,
            onUnfocused = {
                showCountryCodePicker = state.phoneNumber.value.isNotBlank()
                updateFormField(
                    state.phoneNumber.copy(showErrors = true),
                )
            },
            leadingIcon = countryCodePicker,
            onUpdate = { updateFormField(BoltShippingFormFieldState.PhoneNumber(it)) },
        )
    }
}
