/*
 * Renders the checkout address form as a stateless Compose screen that reads every field from a
 * BoltAddressViewState supplied by the caller and reports each change back through callbacks. Each
 * field's edit goes to a matching helper together with updateFormField, the street field sends its
 * raw text to onStreetAddressChanged, and leaving any field sends a copy of its state with
 * showErrors set to true. The province dropdown keeps its open or closed flag in a MutableState
 * shared by the anchored field, the tap overlay and the menu items. Country-specific pieces, such
 * as the postal code formatting, the province column and the flag, are chosen from the country
 * currently set in the state.
 */
package com.mirivo.checkout.features.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MenuAnchorType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.R
import com.mirivo.checkout.component.BoltFormField
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.component.CalloutBanner
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.Province
import com.mirivo.checkout.util.PostalCodeUtils
import com.mirivo.ui.theme.BoltTheme
import kotlinx.coroutines.launch

/*
 * Address details form: name fields, street with suggestions, apartment floor,
 * postal code, city, province and country.
 */
@Composable
internal fun AddressDetailsForm(
    modifier: Modifier = Modifier,
    updateFormField: (BoltShippingFormFieldState<*>) -> Unit,
    onStreetAddressChanged: (String) -> Unit,
    onSuggestionSelected: (suggestionId: String) -> Unit,
    onContainerSelected: (containerId: String) -> Unit,
    onDismissSuggestions: () -> Unit,
    onCountryFocused: () -> Unit,
    state: AddressViewModel.BoltAddressViewState,
) {
    // Both values are taken once per composition and shared by the province and country callbacks
    // below, so focus changes run in coroutines tied to this composable's lifetime.
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner sits above the fields when the flag is set; the fields below are still
        // rendered and stay editable.
        if (state.isShippingAddressUnavailable) {
            CalloutBanner(text = stringResource(R.string.address_unavailable_message))
        }

        // Both name fields have weight 1f, so they split the row evenly around the fixed 12.dp
        // gap. The first name asks for focus to move right, toward the last name.
        Row {
            BoltFormField(
                modifier = Modifier.weight(1f),
                formFieldState = state.firstName,
                onUpdate = { value ->
                    firstNameChanged(updateFormField, value)
                },
                onUnfocused = { updateFormField(state.firstName.copy(showErrors = true)) },
                showErrors = state.showFormFieldInputErrors,
                nextFocusDirection = FocusDirection.Right,
            )
            Spacer(modifier = Modifier.width(12.dp))
            BoltFormField(
                modifier = Modifier.weight(1f),
                formFieldState = state.lastName,
                showErrors = state.showFormFieldInputErrors,
                onUpdate = { value ->
                    lastNameChanged(updateFormField, value)
                },
                onUnfocused = { updateFormField(state.lastName.copy(showErrors = true)) },
            )
        }
        Box {
            Column {
                // Street edits go to onStreetAddressChanged rather than updateFormField. Leaving
                // the field both flags its errors and dismisses the suggestion list.
                BoltFormField(
                    modifier = Modifier.fillMaxWidth(),
                    formFieldState = state.streetAddress,
                    showErrors = state.showFormFieldInputErrors,
                    onUpdate = { value ->
                        streetAddressChanged(onStreetAddressChanged, value)
                    },
                    onUnfocused = {
                        updateFormField(state.streetAddress.copy(showErrors = true))
                        onDismissSuggestions()
                    },
                )

                // The list appears only when the flag is set and there is at least one suggestion,
                // so a set flag with an empty list shows nothing. A picked suggestion is passed on
                // with both the container and the suggestion callbacks.
                if (state.showAddressSuggestions && state.addressSuggestions.isNotEmpty()) {
                    AddressSuggestionsDropdown(
                        suggestions = state.addressSuggestions,
                        onSuggestionSelected = {
                            suggestionSelected(onContainerSelected, onSuggestionSelected, it)
                        },
                    )
                }
            }
        }
        BoltFormField(
            modifier = Modifier.fillMaxWidth(),
            formFieldState = state.aprBuildingFloor,
            showErrors = state.showFormFieldInputErrors,
            onUpdate = { value ->
                aprBuildingFloorChanged(updateFormField, value)
            },
            onUnfocused = { updateFormField(state.aprBuildingFloor.copy(showErrors = true)) },
        )
        // With no country set, VisualTransformation.None is used and the postal code is shown
        // exactly as typed. Otherwise the country supplies its own transformation through
        // PostalCodeUtils.
        val countryOption: Country? = state.country.value
        val postalCodeVisualTransformation =
            countryOption?.let {
                with(PostalCodeUtils) { it.postalCodeVisualTransformation() }
            } ?: VisualTransformation.None

        BoltFormField(
            modifier = Modifier.fillMaxWidth(),
            formFieldState = state.postalCode,
            showErrors = state.showFormFieldInputErrors,
            onUpdate = { postalCode ->
                postalCodeChanged(updateFormField, postalCode)
            },
            onUnfocused = { updateFormField(state.postalCode.copy(showErrors = true)) },
            visualTransformation = postalCodeVisualTransformation,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The split between city and province depends on the country's state label. With a
            // province label, the city takes 0.6 and the province 0.4 of the width; otherwise they
            // take 2/3 and 1/3.
            val countryLabelIsProvince = state.country.value?.stateLabel == R.string.province
            BoltFormField(
                modifier = Modifier.weight(if (countryLabelIsProvince) 0.6f else 2 / 3f),
                formFieldState = state.city,
                showErrors = state.showFormFieldInputErrors,
                onUpdate = { value ->
                    cityChanged(updateFormField, value)
                },
                onUnfocused = { updateFormField(state.city.copy(showErrors = true)) },
                nextFocusDirection = FocusDirection.Right,
            )
            // Only Canada and the United States get a province selector. For other countries the
            // city is the only weighted child in the row, so it fills the whole width whatever its
            // weight value.
            if (state.country.value in listOf(Country.CANADA, Country.UNITED_STATES)) {
                Spacer(Modifier.width(BoltTheme.spacing.smedium))
                ProvinceSelector(
                    modifier = Modifier.weight(if (countryLabelIsProvince) 0.4f else 1 / 3f),
                    onProvinceChanged = { province ->
                        provinceChanged(updateFormField, state, province)
                    },
                    showErrors = state.showFormFieldInputErrors,
                    onUnfocused = { updateFormField(state.province.copy(showErrors = true)) },
                    formFieldState = state.province,
                    provinces = state.province.options,
                    onFocus = {
                        coroutineScope.launch {
                            // Run inside the launched coroutine so the focus change happens after
                            // the province field's focus callback returns; it clears focus instead
                            // of moving it.
                            focusManager.moveFocusFromProvince()
                        }
                    },
                )
            }
        }
        // The displayed text is empty while no country is set, and the leading flag lambda is null
        // in that case. Focusing the field calls onCountryFocused through countryFocusHandler.
        BoltFormField(
            modifier = Modifier.fillMaxWidth(),
            formFieldState = state.country,
            showErrors = state.showFormFieldInputErrors,
            value = { state.country.value?.countryName ?: "" },
            onFocus = {
                countryFocusHandler(coroutineScope, onCountryFocused, focusManager)
            },
            onUnfocused = { updateFormField(state.country.copy(showErrors = true)) },
            trailingIcon = {
                countryPickerButton(
                    coroutineScope = coroutineScope,
                    focusManager = focusManager,
                    onCountryFocused = onCountryFocused,
                )
            },
            leadingIcon =
                state.country.value?.let {
                    {
                        countryFlagContent(
                            state,
                        )
                    }
                },
        )
    }
}

// Province dropdown: the anchored text field, the clickable overlay, and the menu items.
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun ExposedDropdownMenuBoxScope.ProvinceSelector(
    formFieldState: BoltShippingFormFieldState<Province?>,
    showErrors: Boolean,
    onFocus: () -> Unit,
    onUnfocused: () -> Unit,
    dropdownExpanded: MutableState<Boolean>,
    provinces: List<Province>,
    onProvinceChanged: (Province) -> Unit,
) {
    // The menu is anchored to this field as a non-editable anchor, and the clickable overlay opens
    // the menu on a tap even when the field is already focused.
    val modifierChain = Modifier
        .menuAnchor(MenuAnchorType.PrimaryNotEditable)
        .clickable {
            dropdownExpanded.value = true
        }

    // Shows the selected province's code, or an empty string when none is chosen. Gaining focus
    // calls the caller's onFocus first and then opens the menu.
    BoltFormField(
        modifier = modifierChain,
        formFieldState = formFieldState,
        showErrors = showErrors,
        value = { formFieldState.value?.code.orEmpty() },
        onFocus = {
            onFocus()
            dropdownExpanded.value = true
        },
        onUnfocused = onUnfocused,
        trailingIcon = {
            ProvinceDropdownIcon(dropdownExpanded = dropdownExpanded)
        },
    )

    // The fixed 200.dp height keeps a long province list inside a scrollable menu instead of
    // letting it grow to the list's full length.
    val menuScrollHeight = Modifier.height(200.dp)
    ExposedDropdownMenu(
        expanded = dropdownExpanded.value,
        onDismissRequest = {
            dropdownExpanded.value = false
        },
        modifier = menuScrollHeight,
    ) {
        // Menu items get the same dropdownExpanded state so that choosing a province can close the
        // menu it belongs to.
        ProvinceSelectorMenuItems(
            provinces = provinces,
            onProvinceChanged = onProvinceChanged,
            dropdownExpanded = dropdownExpanded,
        )
    }
}

/**
 * Builds one menu item per province, in list order; an empty list gives an empty menu. A click
 * reports the chosen province first and then closes the menu by setting dropdownExpanded to false.
 */
@Composable
private fun ColumnScope.ProvinceSelectorMenuItems(
    provinces: List<Province>,
    onProvinceChanged: (Province) -> Unit,
    dropdownExpanded: MutableState<Boolean>,
) {
    provinces.forEach { selection ->
        DropdownMenuItem(
            text = { selection.provinceCodeText() },
            onClick = {
                onProvinceChanged(selection)
                dropdownExpanded.value = false
            },
        )
    }
}

// The province field is a read-only dropdown, so leaving it clears focus instead of moving to a
// text field.
private fun FocusManager.moveFocusFromProvince() {
    clearFocus()
}
