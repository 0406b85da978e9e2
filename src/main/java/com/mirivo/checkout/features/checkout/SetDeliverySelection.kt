/*
 * Reducer that replaces the delivery selection in view state with the given ship-to-address option
 * and leaves every other field as it was.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.delivery.DeliverySelection

internal class SetDeliverySelection(private val deliverySelection: DeliverySelection.SelectedShipToAddressOption) : (BoltCheckoutViewModel.BoltCheckoutViewState) -> BoltCheckoutViewModel.BoltCheckoutViewState {
    override fun invoke(state: BoltCheckoutViewModel.BoltCheckoutViewState) =
        state.copy(deliverySelection = deliverySelection)
}
