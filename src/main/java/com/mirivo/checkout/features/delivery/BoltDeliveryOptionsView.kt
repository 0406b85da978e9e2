/*
 * Renders the checkout delivery-option picker. A stateful entry point connects a DeliveryViewModel
 * to a DeliveryScreenConfig, and stateless composables draw the options it exposes. The stateful
 * overload fetches shipping options when the order token or delivery address changes. It also
 * forwards config commands to the view model and view-model effects back to the config, then shows
 * a spinner, an error, an empty message or the options, depending on the observed view state. Taps
 * travel upward as a DeliverySelection through onUpdateShippingSelection, while highlighting is
 * drawn only from the deliverySelection passed back down.
 */
package com.mirivo.checkout.features.delivery

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.mirivo.checkout.R
import com.mirivo.checkout.component.BoltRadioListItem
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel
import com.mirivo.checkout.util.DeliveryUtils.formatAddress
import com.mirivo.checkout.util.DeliveryUtils.formatPrice
import com.mirivo.checkout.util.DeliveryUtils.getStoreNameWithDistance
import com.mirivo.ui.theme.BoltTheme
import com.mirivo.ui.theme.primaryFontColorOnSurface
import com.garvatro.graphql.generated.UpdateShippingAddressMutation.ShipToStoreOption
import com.garvatro.graphql.generated.UpdateShippingAddressMutation.ShippingOption

/**
 * Stateful overload that owns the view model. The viewModel default is built from
 * viewModelFactoryProvider, so callers normally pass only the config and the provider. It drives
 * three effects and renders from the view model's LiveData state.
 */
@Suppress("LongMethod")
@Composable
internal fun BoltDeliveryOptionsView(
    modifier: Modifier = Modifier,
    config: DeliveryScreenConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    viewModel: DeliveryViewModel = viewModelFactoryProvider.boltViewModel()
) {
    // Keyed on orderToken and deliveryAddress, so the fetch restarts only when one of those
    // changes. preSelectedDeliveryOption and cart are read when the effect launches but are not
    // keys, so changing only them does not trigger a new fetch.
    LaunchedEffect(config.orderToken, config.deliveryAddress) {
        viewModel.fetchShippingOptions(
            orderToken = config.orderToken,
            deliveryAddress = config.deliveryAddress,
            preSelectedDeliveryOption = config.preSelectedDeliveryOption,
            cart = config.cart
        )
    }

    // Keyed on Unit, so collection starts once when this composable enters composition and is
    // cancelled when it leaves. Each command from the config goes to a DeliveryCommandCollector
    // built around the view model captured at launch.
    LaunchedEffect(Unit) {
        config.commands.collect(DeliveryCommandCollector(viewModel))
    }

    LaunchedEffect(Unit) {
        // This is the reverse channel: one-off effects emitted by the view model are collected
        // into a DeliveryEffectCollector that holds the config. It also runs once for the
        // composable's lifetime in composition.
        viewModel.viewEffectFlow.collect(DeliveryEffectCollector(config))
    }

    // observeAsState starts as null until the LiveData has a value, and the let below renders
    // nothing while it is null.
    val state = viewModel.viewState.observeAsState()

    state.value?.let { viewState ->

        when {
            // Branch order sets priority. A state with isLoading true and a non-null error shows
            // only the spinner, and an error hides the empty-list message.
            viewState.isLoading -> {
                Box(
                    modifier = modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = BoltTheme.colors.contentPrimary,
                    )
                }
            }

            viewState.fetchShippingOptionsError != null -> {
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(BoltTheme.spacing.medium),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = viewState.fetchShippingOptionsError ?: stringResource(R.string.error_generic),
                        color = BoltTheme.colors.contentCritical,
                        textAlign = TextAlign.Center,
                        style = BoltTheme.typography.bodySmall,
                    )
                }
            }

            // This branch is reached only when both lists are empty. If either list has entries,
            // control falls through to the option list in the else branch.
            viewState.shippingOptions.isEmpty() && viewState.shipToStoreOptions.isEmpty() -> {
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(BoltTheme.spacing.medium),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.no_delivery_options_available),
                        color = BoltTheme.colors.contentSecondary,
                        textAlign = TextAlign.Center,
                        style = BoltTheme.typography.bodySmall
                    )
                }
            }

            else -> {
                // Hands off to the stateless overload. A tap is passed to
                // updateSelectedDeliveryOption, and the highlight follows whatever
                // viewState.deliverySelection holds on the next observed state.
                BoltDeliveryOptionsView(
                    modifier = modifier,
                    shippingOptions = viewState.shippingOptions,
                    shipToStoreOptions = viewState.shipToStoreOptions,
                    deliverySelection = viewState.deliverySelection,
                    onUpdateShippingSelection = { selection ->
                        viewModel.updateSelectedDeliveryOption(selection)
                    }
                )
            }
        }
    }
}

/**
 * Stateless layout that chooses the presentation from which lists are non-empty. With both lists
 * empty, none of the branches match and the padded Column stays blank.
 */
@Suppress("LongParameterList")
@Composable
fun BoltDeliveryOptionsView(
    modifier: Modifier = Modifier,
    shippingOptions: List<ShippingOption>,
    shipToStoreOptions: List<ShipToStoreOption>,
    deliverySelection: DeliverySelection,
    onUpdateShippingSelection: (DeliverySelection) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .padding(BoltTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
        horizontalAlignment = Alignment.Start
    ) {
        // Example: 3 address options and 2 stores give the tab row; 3 address options and 0 stores
        // give the address list alone with no tabs; 0 and 2 give the store list alone.
        if (shippingOptions.isNotEmpty() && shipToStoreOptions.isNotEmpty()) {
            DeliveryOptionsTabRow(
                shippingOptions = shippingOptions,
                shipToStoreOptions = shipToStoreOptions,
                deliverySelection = deliverySelection,
                onUpdateShippingSelection = onUpdateShippingSelection
            )
        } else if (shippingOptions.isNotEmpty()) {
            ShipToAddressOptionsList(
                shippingOptions = shippingOptions,
                deliverySelection = deliverySelection,
                onUpdateShippingSelection = onUpdateShippingSelection,
            )
        } else if (shipToStoreOptions.isNotEmpty()) {
            ShipToStoreOptionsList(
                shipToStoreOptions = shipToStoreOptions,
                deliverySelection = deliverySelection,
                onUpdateShippingSelection = onUpdateShippingSelection,
            )
        }
    }
}

@Suppress("LongParameterList")
@Composable
private fun DeliveryOptionsTabRow(
    shippingOptions: List<ShippingOption>,
    shipToStoreOptions: List<ShipToStoreOption>,
    deliverySelection: DeliverySelection,
    onUpdateShippingSelection: (DeliverySelection) -> Unit
) {
    // remember has no key, so the starting tab is derived once from the selection present at first
    // composition. A store selection opens tab 1, and anything else, including no selection, opens
    // tab 0. After that only tab taps move it. Switching tabs changes which list is shown but does
    // not change deliverySelection.
    var tabIndex by remember {
        mutableStateOf(
            when (deliverySelection) {
                is DeliverySelection.SelectedShipToStoreOption -> SHIP_TO_STORE_TAB_INDEX
                else -> SHIP_TO_ADDRESS_TAB_INDEX
            }
        )
    }

    // The list order must match SHIP_TO_ADDRESS_TAB_INDEX (0) and SHIP_TO_STORE_TAB_INDEX (1),
    // because forEachIndexed below uses the position as the tab index.
    val tabNames = listOf(
        stringResource(R.string.ship_to_address),
        stringResource(R.string.ship_to_store),
    )

    // RoundedCornerShape takes 50 as a percent here, which gives fully rounded pill ends. The same
    // shape is reused for the row clip, its border and the selected tab.
    val roundShape = RoundedCornerShape(50)

    // indicator = {} removes Material's default underline indicator. The selected tab is marked
    // instead by the lighter background it receives below.
    TabRow(
        selectedTabIndex = tabIndex,
        modifier = Modifier
            .padding(
                horizontal = BoltTheme.spacing.small,
                vertical = BoltTheme.spacing.xsmall
            )
            .clip(roundShape)
            .border(
                border = BorderStroke(BoltTheme.spacing.xsmall, BoltTheme.colors.borderDisabled),
                shape = roundShape
            ),
        containerColor = BoltTheme.colors.borderDisabled,
        indicator = {}
    ) {
        tabNames.forEachIndexed { index, text ->
            val selected = tabIndex == index
            // The selected tab gets a pill-clipped surfacePrimary background so it stands out.
            // Unselected tabs use the same borderDisabled color as the row container, so they
            // blend into it.
            Tab(
                selected = selected,
                onClick = { tabIndex = index },
                modifier = if (selected) {
                    Modifier
                        .clipToBounds()
                        .clip(roundShape)
                        .background(BoltTheme.colors.surfacePrimary)
                } else {
                    Modifier.background(BoltTheme.colors.borderDisabled)
                },
                text = {
                    Text(
                        text = text,
                        color = primaryFontColorOnSurface()
                    )
                }
            )
        }
    }

    // The tab loop can set only 0 or 1, so these two cases cover every reachable value of
    // tabIndex.
    when (tabIndex) {
        SHIP_TO_ADDRESS_TAB_INDEX -> ShipToAddressOptionsList(
            shippingOptions = shippingOptions,
            deliverySelection = deliverySelection,
            onUpdateShippingSelection = onUpdateShippingSelection
        )

        SHIP_TO_STORE_TAB_INDEX -> ShipToStoreOptionsList(
            shipToStoreOptions = shipToStoreOptions,
            deliverySelection = deliverySelection,
            onUpdateShippingSelection = onUpdateShippingSelection
        )
    }
}

@Composable
private fun ShipToAddressOptionsList(
    shippingOptions: List<ShippingOption>,
    deliverySelection: DeliverySelection,
    onUpdateShippingSelection: (DeliverySelection) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.small),
        horizontalAlignment = Alignment.Start
    ) {
        // isSelected compares with ==, so an item is marked only when the selection is an address
        // option equal to it. When a store is selected, no item in this list is marked.
        shippingOptions.forEach { shippingOption ->
            BoltRadioListItem(
                onClick = {
                    onUpdateShippingSelection(
                        DeliverySelection.SelectedShipToAddressOption(
                            shippingOption
                        )
                    )
                },
                text = shippingOption.shippingMethod,
                isSelected = deliverySelection is DeliverySelection.SelectedShipToAddressOption &&
                        deliverySelection.value == shippingOption,
                secondaryText = shippingOption.estimatedDeliveryDate,
                trailingLabel = shippingOption.cost.fullAmountView.formatPrice()
            )
        }
    }
}

@Composable
private fun ShipToStoreOptionsList(
    shipToStoreOptions: List<ShipToStoreOption>,
    deliverySelection: DeliverySelection,
    onUpdateShippingSelection: (DeliverySelection) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.small),
        horizontalAlignment = Alignment.Start
    ) {
        // Works like the address list. Only a SelectedShipToStoreOption equal to this store marks
        // the item, and an address selection leaves every store unmarked.
        shipToStoreOptions.forEach { shipToStore ->
            BoltRadioListItem(
                onClick = {
                    onUpdateShippingSelection(
                        DeliverySelection.SelectedShipToStoreOption(
                            shipToStore
                        )
                    )
                },
                text = shipToStore.getStoreNameWithDistance(),
                isSelected = deliverySelection is DeliverySelection.SelectedShipToStoreOption &&
                        deliverySelection.value == shipToStore,
                secondaryText = shipToStore.address.fullStoreAddressView.formatAddress()
            )
        }
    }
}

/**
 * These values are the positions of the two entries in tabNames, and the when in
 * DeliveryOptionsTabRow switches on them.
 */
private const val SHIP_TO_ADDRESS_TAB_INDEX = 0
private const val SHIP_TO_STORE_TAB_INDEX = 1

@Preview
@Composable
private fun BoltDeliveryOptionsScreenPreview() {
    BoltTheme {

    }
}
