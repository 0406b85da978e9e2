package com.mirivo.checkout.features.address

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.R
import com.mirivo.checkout.component.BoltFormField
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.component.CalloutBanner
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.util.PostalCodeUtils
import com.mirivo.ui.theme.BoltTheme
import kotlinx.coroutines.launch

/*
 * Address details form: name fields, street with suggestions, apartment floor,
 * postal code, city, province and country.
 */
@Composable
private fun AddressDetailsForm(
    modifier: Modifier = Modifier,
    updateFormField: (BoltShippingFormFieldState<*>) -> Unit,
    onStreetAddressChanged: (String) -> Unit,
    onSuggestionSelected: (suggestionId: String) -> Unit,
    onContainerSelected: (containerId: String) -> Unit,
    onDismissSuggestions: () -> Unit,
    onCountryFocused: () -> Unit,
    state: AddressViewModel.BoltAddressViewState,
) {
    // The focus manager and scope are captured once per composition and used by the province and
    // country handlers below.
    val focusManager = LocalFocusManager.current
    // Focus moves launched here are cancelled when this form leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner is the first child, so it sits above every field when the address is
        // unavailable.
        if (state.isShippingAddressUnavailable()) {
            CalloutBanner(message = stringResource(R.string.address_unavailable_message))
        }

        Row {
            // Equal weights split the row between the two name fields. Right focus moves from
            // first name to last name.
            BoltFormField(
                modifier = Modifier.weight(1f),
                state = state.firstName,
                onTextValueChanged = { value ->
                    firstNameChanged(updateFormField, value)
                },
                onFocusLost = { updateFormField(state.firstName.copy(touched = true)) },
                showErrors = state.showFormFieldInputErrors,
                focusDirection = FocusDirection.Right,
            )
            // This fixed gap sits between the weighted name fields and is not taken from the theme
            // spacing.
            Spacer(modifier = Modifier.width(12.dp))
            BoltFormField(
                modifier = Modifier.weight(1f),
                state = state.lastName,
                showErrors = state.showFormFieldInputErrors,
                onTextValueChanged = { value ->
                    lastNameChanged(updateFormField, value)
                },
                onFocusLost = { updateFormField(state.lastName.copy(touched = true)) },
            )
        }
        Box {
            Column {
                // Losing focus marks the field touched and also closes the suggestions, so the
                // list never stays open under another field.
                BoltFormField(
                    modifier = Modifier.fillMaxWidth(),
                    state = state.streetAddress,
                    showErrors = state.showFormFieldInputErrors,
                    onTextValueChanged = { value ->
                        streetAddressChanged(onStreetAddressChanged, value)
                    },
                    onFocusLost = {
                        updateFormField(state.streetAddress.copy(touched = true))
                        onDismissSuggestions()
                    },
                )

                // The dropdown needs both the flag and at least one suggestion, so an empty result
                // list never opens an empty menu.
                if (state.showAddressSuggestions && state.addressSuggestions.isNotEmpty()) {
                    AddressSuggestionsDropdown(
                        suggestions = state.addressSuggestions,
                        onSuggestionSelected = {
                            loqateSuggestionSelected(onContainerSelected, onSuggestionSelected, it)
                        },
                    )
                }
            }
        }
        BoltFormField(
            modifier = Modifier.fillMaxWidth(),
            state = state.aprBuildingFloor,
            showErrors = state.showFormFieldInputErrors,
            onTextValueChanged = { value ->
                aprBuildingFloorChanged(updateFormField, value)
            },
            onFocusLost = { updateFormField(state.aprBuildingFloor.copy(touched = true)) },
        )
        val countryOption: Country? = state.country.value
        // Formatting follows the selected country. With no country chosen, digits show as typed. A
        // visual transformation changes only what is drawn, not the value passed to
        // postalCodeChanged.
        val postalCodeVisualTransformation =
            countryOption?.let {
                PostalCodeUtils.postalCodeVisualTransformation(it)
            } ?: VisualTransformation.None

        BoltFormField(
            modifier = Modifier.fillMaxWidth(),
            state = state.postalCode,
            showErrors = state.showFormFieldInputErrors,
            onTextValueChanged = { postalCode ->
                postalCodeChanged(updateFormField, postalCode)
            },
            onFocusLost = { updateFormField(state.postalCode.copy(touched = true)) },
            visualTransformation = postalCodeVisualTransformation,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Weights add up to 1 in both branches: 0.6 + 0.4 when the state label is the province
            // string, otherwise 2/3 + 1/3. Without the selector, city is the only weighted child
            // and fills the row.
            val countryLabelIsProvince = state.country.value?.stateLabel == R.string.province
            BoltFormField(
                modifier = Modifier.weight(if (countryLabelIsProvince) 0.6f else 2 / 3f),
                state = state.city,
                showErrors = state.showFormFieldInputErrors,
                onTextValueChanged = { value ->
                    cityChanged(updateFormField, value)
                },
                onFocusLost = { updateFormField(state.city.copy(touched = true)) },
                focusDirection = FocusDirection.Right,
            )
            // The province selector is shown only for Canada and the United States; for any other
            // country, city takes the whole row.
            if (state.country.value in listOf(Country.CANADA, Country.UNITED_STATES)) {
                Spacer(Modifier.width(BoltTheme.spacing.smedium))
                ProvinceSelector(
                    modifier = Modifier.weight(if (countryLabelIsProvince) 0.4f else 1 / 3f),
                    onProvinceSelected = { province ->
                        provinceChanged(updateFormField, state, province)
                    },
                    shouldShowError = state.showFormFieldInputErrors,
                    onFocusLost = { updateFormField(state.province.copy(touched = true)) },
                    provinceState = state.province,
                    options = state.province.options,
                    onMoveToNextField = {
                        coroutineScope.launch {
                            focusManager.moveFocusFromProvince()
                        }
                    },
                )
            }
        }
        // The displayed text is empty while no country is set, and the placeholder lambda is null
        // in that case. Focusing the field calls onCountryFocused through countryFocusLost.
        BoltFormField(
            modifier = Modifier.fillMaxWidth(),
            state = state.country,
            showErrors = state.showFormFieldInputErrors,
            countryTextValue = { state.country.value?.countryName ?: "" },
            onFocusGained = {
                countryFocusLost(coroutineScope, onCountryFocused, focusManager)
            },
            onFocusLost = { updateFormField(state.country.copy(touched = true)) },
            trailingIcon = {
                countryTrailing(
                    coroutineScope = coroutineScope,
                    focusManager = focusManager,
                    onCountryFocused = onCountryFocused,
                )
            },
            placeholder =
                state.country.value?.let {
                    {
                        countryLabel(
                            state,
                        )
                    }
                },
        )
    }
}
