package com.mirivo.checkout.features.address

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.api.loqate.LoqateSuggestion
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.component.CountryFlag
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.Province
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun addressViewState(state: State<AddressViewModel.BoltAddressViewState>) = state.value

// Name fields drop any digits the user types.
private fun firstNameChanged(updateFormField: (BoltShippingFormFieldState) -> Unit, value: String) {
    // For example "Ann3e" becomes "Anne"; letters, spaces and punctuation are kept.
    updateFormField(BoltShippingFormFieldState.FirstName(value.filter { !it.isDigit() }))
}

private fun lastNameChanged(updateFormField: (BoltShippingFormFieldState) -> Unit, value: String) {
    // Same digit filter as the first name.
    updateFormField(BoltShippingFormFieldState.LastName(value.filter { !it.isDigit() }))
}

private fun streetAddressChanged(onStreetAddressChanged: (String) -> Unit, value: String) {
    onStreetAddressChanged(value)
}

// Container suggestions are expanded further; other suggestions are selected directly.
private fun suggestionSelected(
    onContainerSelected: (String) -> Unit,
    onSuggestionSelected: (String) -> Unit,
    suggestion: LoqateSuggestion,
) {
    if (suggestion.isContainer) {
        onContainerSelected(suggestion.id)
    } else {
        onSuggestionSelected(suggestion.id)
    }
}

private fun aprBuildingFloorChanged(updateFormField: (BoltShippingFormFieldState) -> Unit, value: String) {
    updateFormField(BoltShippingFormFieldState.AprBuildingFloor(value))
}

private fun postalCodeChanged(updateFormField: (BoltShippingFormFieldState) -> Unit, value: String) {
    updateFormField(BoltShippingFormFieldState.PostalCode(value))
}

private fun cityChanged(updateFormField: (BoltShippingFormFieldState) -> Unit, value: String) {
    updateFormField(BoltShippingFormFieldState.City(value))
}

private fun provinceChanged(
    updateFormField: (BoltShippingFormFieldState) -> Unit,
    state: AddressViewModel.BoltAddressViewState,
    province: Province,
) {
    // With no country chosen yet, the province is paired with Country.UNITED_STATES, so the state
    // never holds a province without a country.
    updateFormField(
        BoltShippingFormFieldState.ProvinceField(
            province,
            state.country.value ?: Country.UNITED_STATES
        ),
    )
}

@Composable
private fun countryFlagContent(state: AddressViewModel.BoltAddressViewState) {
    // The country may still be null here, before one is chosen.
    CountryFlag(state.country.value)
}

private fun countryFocusHandler(
    coroutineScope: CoroutineScope,
    onCountryFocused: () -> Unit,
    focusManager: FocusManager,
) {
    // The focus clear is launched on coroutineScope rather than called here, so onCountryFocused
    // may run before focus is actually cleared.
    coroutineScope.launch {
        focusManager.clearFocus()
    }
    onCountryFocused()
}

@Composable
private fun countryPickerButton(
    coroutineScope: CoroutineScope,
    focusManager: FocusManager,
    onCountryFocused: () -> Unit,
) {
    // Keyed on all three inputs, so the click lambda is rebuilt whenever any of them changes and
    // never calls a stale callback.
    IconButton(
        onClick = remember(coroutineScope, focusManager, onCountryFocused) {
            { countryFocusHandler(coroutineScope, onCountryFocused, focusManager) }
        },
        content = {
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = null,
            )
        },
    )
}

private fun suggestionItems(
    suggestions: List<LoqateSuggestion>,
    onSuggestionSelected: (LoqateSuggestion) -> Unit,
    lazyListScope: LazyListScope,
) {
    // Rows are keyed by position only, since no key is given to items.
    lazyListScope.items(
        items = suggestions,
    ) { suggestion ->
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            TextButton(
                onClick = { onSuggestionSelected(suggestion) },
            ) {
                Text(
                    text = suggestion.displayFormattedText(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // Every row, including the last, gets a divider below it.
            Divider(color = Color.LightGray, thickness = 1.dp)
        }
    }
}

private fun readDropdownExpanded(state: MutableState<Boolean>) = state.value

private fun setDropdownExpanded(state: MutableState<Boolean>, expanded: Boolean) {
    state.value = expanded
}

private fun dropdownExpandedChanged(dropdownExpanded: MutableState<Boolean>, expanded: Boolean) {
    // The value is passed through unchanged, so a dismiss request with false closes the dropdown.
    setDropdownExpanded(dropdownExpanded, expanded)
}

@Composable
private fun dropdownToggleButton(dropdownExpanded: MutableState<Boolean>) {
    // The click lambda is remembered without keys, so it keeps the dropdownExpanded passed on
    // first composition.
    IconButton(
        onClick = remember { { setDropdownExpanded(dropdownExpanded, true) } },
        content = {
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "Select Province/State",
            )
        },
    )
}

@Composable
private fun Province.provinceCodeText() {
    Text(this.code)
}
