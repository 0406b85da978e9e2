package com.mirivo.checkout.features.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier

// Starts the prefill, command and view-effect collectors, reads the view state and shows
// the address form once a state is present.
@Composable
public fun AddressView(
    modifier: Modifier = Modifier,
    config: AddressViewConfig,
    viewModel: AddressViewModel,
) {
    // Prefill runs again only when the address changes.
    config.initialAddress?.let { address ->
        LaunchedEffect(address) {
            viewModel.updatePrefillShippingAddress(address)
        }
    }

    // Keyed on viewModel only, so a new config does not restart this collector; it keeps the one
    // captured at launch.
    LaunchedEffect(viewModel) {
        config.commands.collect(AddressViewCommandCollector(viewModel))
    }

    LaunchedEffect(viewModel) {
        viewModel.viewEffectFlow.collect(AddressViewEffectCollector(config))
    }

    val liveState by viewModel.viewState.observeAsState()
    // observeAsState starts as null, so nothing is drawn until the view model publishes a first
    // state.
    val state = liveState ?: return

    AddressDetailsForm(
        modifier,
        viewModel::updateShippingFormField,
        viewModel::onStreetAddressChanged,
        viewModel::selectSuggestedAddress,
        viewModel::onContainerSelected,
        viewModel::dismissSuggestions,
        {
            config.events.openBottomSheet(AddressViewBottomSheetType.Country)
        },
        state,
    )
}
