/*
 * Reducer that replaces the view state's deliveryAddress with the saved address.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.BoltCheckoutViewState
import com.mirivo.checkout.model.BoltUserAddress

private class DeliveryAddressSavedState(
    private val deliveryAddress: BoltUserAddress,
) : (BoltCheckoutViewState) -> BoltCheckoutViewState {

    /**
     * All other fields are copied unchanged, so later steps read this address from the state, such
     * as building the billing address.
     */
    override fun invoke(state: BoltCheckoutViewState): BoltCheckoutViewState {
        return state.copy(
            deliveryAddress = deliveryAddress,
        )
    }
}
