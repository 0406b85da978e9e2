/*
 * Reducer that moves the checkout one step back.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.BoltCheckoutViewState

private object GoBackStepState : (BoltCheckoutViewState) -> BoltCheckoutViewState {
    override fun invoke(state: BoltCheckoutViewState): BoltCheckoutViewState {
        // Step 2 becomes 1, while step 0 stays 0 because of the floor.
        return state.copy(checkoutStep = maxOf(state.checkoutStep - 1, 0))
    }
}
