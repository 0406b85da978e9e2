/*
 * Renders a checkout list of saved addresses as radio items, followed by a row for adding a new
 * address. The outer overload gets the view model from the provider and hands it to the inner
 * overload, which does all the work. Two coroutines tie the screen to its host: one turns commands
 * from config into view-model calls, and the other forwards view-model effects to config.events.
 * The list is drawn from LiveData view state, and an item counts as selected when its id matches
 * the selected address.
 */
package com.mirivo.checkout.features.address

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mirivo.checkout.R
import com.mirivo.checkout.component.BoltRadioListItem
import com.mirivo.checkout.features.address.SavedAddressesListViewModel.ViewEffect
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.util.DeliveryUtils
import com.mirivo.checkout.util.ui.NameUtils
import com.mirivo.ui.theme.BoltTheme

/**
 * Entry point for callers that only hold a provider; it resolves the view model and delegates to
 * the overload below, which a caller or preview can also use with a view model directly.
 */
@Composable
internal fun SavedAddressesList(
    modifier: Modifier = Modifier,
    config: SavedAddressListConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider,
) {
    // The view model is scoped to viewModelFactoryProvider, a ViewModelStoreOwner, so it outlives
    // recomposition and is shared with anything else using the same owner and type.
    val viewModel = viewModel<SavedAddressesListViewModel>(
        viewModelStoreOwner = viewModelFactoryProvider,
        factory = viewModelFactoryProvider.viewModelFactory,
    )

    SavedAddressesList(
        modifier = modifier,
        config = config,
        viewModel = viewModel,
    )
}

@Composable
internal fun SavedAddressesList(
    modifier: Modifier = Modifier,
    config: SavedAddressListConfig,
    viewModel: SavedAddressesListViewModel,
) {

    // Keyed on config, so passing a different config instance cancels this collection and starts
    // collecting the new commands flow; collect suspends for the life of the effect.
    LaunchedEffect(config) {
        config.commands.collect {
            when (it) {
                is SavedAddressListCommand.AttemptToSaveSelectedAddress -> viewModel.onContinue()
                is SavedAddressListCommand.FetchSavedAddress -> {
                    // The preselected id is passed to the view model unchanged.
                    viewModel.fetchSavedAddress(it.preSelectedAddressId)
                }
            }
        }
    }

    // Restarts only when viewModel changes, so effects go to the events of whichever config was in
    // place when this effect launched.
    LaunchedEffect(viewModel) {
        viewModel.viewEffectFlow.collect { viewEffect ->
            when (viewEffect) {
                is ViewEffect.LoadingStateChange -> {
                    // Lets the host show or hide progress while the view model works.
                    config.events.onLoadingStateChange(viewEffect.isLoading)
                }

                is ViewEffect.Error -> {

                }

                is ViewEffect.OnAddressSaved -> {
                    // Tapping an item only calls selectAddress, so the host's onAddressSelected is
                    // reached only through this OnAddressSaved effect.
                    config.events.onAddressSelected(viewEffect.boltUserAddress)
                }
            }
        }
    }

    // observeAsState without an initial value yields null until the LiveData has a value, so the
    // list is drawn only after the first state arrives.
    val viewState = viewModel.viewState.observeAsState().value
    if (viewState != null) {
        Column(
            modifier = modifier
                .fillMaxHeight()
                .padding(BoltTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.small),
            horizontalAlignment = Alignment.Start,
        ) {
            // Selection is decided by id. For example, if selectedAddress has id 7, only items
            // with id 7 show as selected; a null selectedAddress leaves every item unselected.
            viewState.addressesList.forEach { savedAddress ->
                BoltRadioListItem(
                    text = NameUtils.formatName(savedAddress.firstName, savedAddress.lastName),
                    onClick = { viewModel.selectAddress(savedAddress) },
                    isSelected = (viewState.selectedAddress != null && viewState.selectedAddress.id == savedAddress.id),
                    secondaryText = with(DeliveryUtils) { savedAddress.formatAddress() },
                    trailingContent = {
                        IconButton(
                            onClick = {
                                config.events.openBottomSheet(SavedAddressListBottomSheet(savedAddress))
                            },
                            modifier = Modifier.size(28.dp),
                        ) {
                            ComposableSingletonsSavedAddressesListKt.moreHorizontalIcon()
                        }
                    },
                )
            }

            // Add new address button
            Row(
                modifier = Modifier
                    .clickable { config.events.onAddNewAddress() }
                    .fillMaxWidth()
                    .border(
                        border = BorderStroke(
                            1.dp,
                            BoltTheme.colors.borderPrimary,
                        ),
                        shape = BoltTheme.shapes.cornersSmall,
                    ),
                horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.xsmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row's clickable and this button both call onAddNewAddress, and the button
                // consumes its own taps, so one tap triggers it once.
                IconButton(
                    onClick = { config.events.onAddNewAddress() },
                ) {
                    ComposableSingletonsSavedAddressesListKt.addAddressIcon()
                }
                // The label comes from a string resource, so it follows the app's localisation.
                Text(
                    text = stringResource(R.string.add_new_address),
                    color = BoltTheme.colors.buttonPrimaryDefault,
                )
            }
        }
    }
}
