/*
 * Builds the checkout address form. The first entry point resolves an AddressViewModel and hands
 * off to the second, which pushes the initial address and the config's commands into the view
 * model, passes its view effects to a collector built from the config, and draws
 * AddressDetailsForm from the view state. The other functions are small helpers: they turn typed
 * text into form-field states, send a chosen suggestion down one of two paths, draw the suggestion
 * list and the province picker, and clear focus before the country picker opens. The helpers take
 * update callbacks as parameters rather than the view model itself.
 */
package com.mirivo.checkout.features.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.api.loqate.LoqateSuggestion
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.component.CountryFlag
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.Province
import com.mirivo.ui.theme.BoltTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Resolves the AddressViewModel through the given factory provider and renders the address view with it.
@Composable
internal fun AddressView(
    modifier: Modifier = Modifier,
    config: AddressViewConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider,
) {
    val viewModel = viewModelFactoryProvider.boltViewModel<AddressViewModel>()
    AddressView(
        modifier = modifier,
        config = config,
        viewModel = viewModel,
    )
}

// Starts the prefill, command and view-effect collectors, reads the view state and shows
// the address form once a state is present.
@Composable
internal fun AddressView(
    modifier: Modifier = Modifier,
    config: AddressViewConfig,
    viewModel: AddressViewModel,
) {
    // Keyed on the address, so the prefill runs again only when initialAddress changes by
    // equality, not on every recomposition. If the address becomes null, this effect leaves
    // composition and is cancelled.
    config.initialAddress?.let { address ->
        LaunchedEffect(address) {
            viewModel.updatePrefillShippingAddress(address)
        }
    }

    // Both collectors are keyed only on the view model, so passing a new config alone does not
    // restart them. They keep the commands flow and the config they captured at launch.
    LaunchedEffect(viewModel) {
        config.commands.collect(AddressViewCommandCollector(viewModel))
    }

    LaunchedEffect(viewModel) {
        viewModel.viewEffectFlow.collect(AddressViewEffectCollector(config))
    }

    val liveState by viewModel.viewState.observeAsState()
    // Until viewState holds a value, observeAsState gives null and nothing is drawn, but the
    // effects above are already running.
    val state = liveState ?: return

    // Arguments are passed by position, so they must follow the parameter order of
    // AddressDetailsForm.
    AddressDetailsForm(
        modifier,
        viewModel::updateShippingFormField,
        viewModel::onStreetAddressChanged,
        viewModel::selectSuggestedAddress,
        viewModel::onContainerSelected,
        viewModel::dismissSuggestions,
        {
            // The country field opens a bottom sheet instead of an inline dropdown.
            config.events.openBottomSheet(AddressViewBottomSheetType.Country)
        },
        state,
    )
}

@Composable
internal fun AddressSuggestionsDropdown(
    suggestions: List<LoqateSuggestion>,
    onSuggestionSelected: (LoqateSuggestion) -> Unit,
) {
    // Shadow and background use the same small rounded shape, so the shadow follows the rounded
    // corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 4.dp,
                shape = BoltTheme.shapes.cornersSmall,
            )
            .background(
                color = BoltTheme.colors.surfacePrimary,
                shape = BoltTheme.shapes.cornersSmall,
            ),
    ) {
        // The height cap of 220 dp makes a long list scroll inside the dropdown instead of pushing
        // the layout down.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 220.dp),
        ) {
            // Suggestion ids serve as LazyColumn keys, so they must be unique within one list,
            // because LazyColumn rejects duplicate keys.
            suggestions.forEach { suggestion ->
                item(key = suggestion.id) {
                    LoqateSuggestionItem(
                        suggestion = suggestion,
                        onClick = { onSuggestionSelected(suggestion) },
                    )
                }
            }
        }
    }
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun ProvinceSelector(
    modifier: Modifier = Modifier,
    onProvinceChanged: (Province) -> Unit,
    showErrors: Boolean = false,
    onUnfocused: () -> Unit = {},
    formFieldState: BoltShippingFormFieldState<Province?>,
    provinces: List<Province>? = listOf(),
    onFocus: () -> Unit,
) {
    // The expanded flag is kept with remember, not rememberSaveable, so it starts collapsed and
    // resets after the composable is recreated.
    val dropdownExpanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = dropdownExpanded.value,
        onExpandedChange = { dropdownExpanded.value = it },
        modifier = modifier,
    ) {
        // The field is read-only and shows formFieldState.value, so the caller must update that
        // state from onProvinceChanged. A null or empty province list opens a menu with no items.
        ProvinceSelector(
            formFieldState = formFieldState,
            showErrors = showErrors,
            onFocus = onFocus,
            onUnfocused = onUnfocused,
            dropdownExpanded = dropdownExpanded,
            provinces = provinces.orEmpty(),
            onProvinceChanged = onProvinceChanged,
        )
    }
}

private fun addressViewState(state: State<AddressViewModel.BoltAddressViewState>) = state.value

// Name fields drop any digits the user types.
internal fun firstNameChanged(updateFormField: (BoltShippingFormFieldState<*>) -> Unit, value: String) {
    updateFormField(BoltShippingFormFieldState.FirstName(value.filter { !it.isDigit() }))
}

internal fun lastNameChanged(updateFormField: (BoltShippingFormFieldState<*>) -> Unit, value: String) {
    // This strips digits the same way as the first name, so typing "Ann3" stores "Ann".
    updateFormField(BoltShippingFormFieldState.LastName(value.filter { !it.isDigit() }))
}

/**
 * Street text is passed on unfiltered so that address lookup sees exactly what the user typed.
 */
internal fun streetAddressChanged(onStreetAddressChanged: (String) -> Unit, value: String) {
    onStreetAddressChanged(value)
}

// Container suggestions are expanded further; other suggestions are selected directly.
internal fun suggestionSelected(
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

internal fun aprBuildingFloorChanged(updateFormField: (BoltShippingFormFieldState<*>) -> Unit, value: String) {
    // This field, the postal code and the city are stored exactly as typed, with no character
    // filtering.
    updateFormField(BoltShippingFormFieldState.AprBuildingFloor(value))
}

internal fun postalCodeChanged(updateFormField: (BoltShippingFormFieldState<*>) -> Unit, value: String) {
    updateFormField(BoltShippingFormFieldState.PostalCode(value))
}

internal fun cityChanged(updateFormField: (BoltShippingFormFieldState<*>) -> Unit, value: String) {
    updateFormField(BoltShippingFormFieldState.City(value))
}

internal fun provinceChanged(
    updateFormField: (BoltShippingFormFieldState<*>) -> Unit,
    state: AddressViewModel.BoltAddressViewState,
    province: Province,
) {
    // When no country has been chosen yet, the province is tagged with UNITED_STATES as a
    // fallback.
    updateFormField(
        BoltShippingFormFieldState.ProvinceField(
            province,
            state.country.value ?: Country.UNITED_STATES
        ),
    )
}

@Composable
internal fun countryFlagContent(state: AddressViewModel.BoltAddressViewState) {
    // The country may still be null here, before one is chosen; no flag is drawn then.
    state.country.value?.let { CountryFlag(it) }
}

internal fun countryFocusHandler(
    coroutineScope: CoroutineScope,
    onCountryFocused: () -> Unit,
    focusManager: FocusManager,
) {
    // clearFocus is launched rather than called directly, so depending on the scope's dispatcher
    // it may run after onCountryFocused below.
    coroutineScope.launch {
        focusManager.clearFocus()
    }
    onCountryFocused()
}

@Composable
internal fun countryPickerButton(
    coroutineScope: CoroutineScope,
    focusManager: FocusManager,
    onCountryFocused: () -> Unit,
) {
    // Remembering the click lambda on all three inputs keeps the same instance across
    // recompositions until one of them changes.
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

private fun readDropdownExpanded(state: MutableState<Boolean>) = state.value

/**
 * Writing this state recomposes everything that reads it, such as the menu box's expanded flag.
 */
internal fun setProvinceDropdownExpanded(state: MutableState<Boolean>, expanded: Boolean) {
    state.value = expanded
}

private fun dropdownExpandedChanged(dropdownExpanded: MutableState<Boolean>, expanded: Boolean) {
    setProvinceDropdownExpanded(dropdownExpanded, expanded)
}

@Composable
internal fun Province.provinceCodeText() {
    // Only the province's code is shown, not a longer name.
    Text(this.code)
}
