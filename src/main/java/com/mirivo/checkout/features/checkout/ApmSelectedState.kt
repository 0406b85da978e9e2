/*
 * Reducer that stores the chosen apm in the checkout view state while clearing tokenizeCreditCard.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.BoltCheckoutViewState
import com.mirivo.checkout.features.payment.PaymentMethod

private class ApmSelectedState(private val apm: PaymentMethod) : (BoltCheckoutViewState) -> BoltCheckoutViewState {
    override fun invoke(state: BoltCheckoutViewState): BoltCheckoutViewState {
        // Nulling tokenizeCreditCard keeps a previously saved card from sitting alongside the new
        // apm choice.
        return state.copy(tokenizeCreditCard = null, apm = apm)
    }
}
