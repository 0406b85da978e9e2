/*
 * Reducer that writes a saved card into the view state as tokenizeCreditCard.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.BoltCheckoutViewState
import com.mirivo.checkout.model.payment.BoltCreditCard

private class CreditCardSavedState(
    private val tokenizeCreditCard: BoltCreditCard,
) : (BoltCheckoutViewState) -> BoltCheckoutViewState {
    /**
     * Only tokenizeCreditCard changes; apm and all other fields are copied unchanged, so an
     * earlier apm is not cleared here.
     */
    override fun invoke(state: BoltCheckoutViewState): BoltCheckoutViewState {
        return state.copy(
            tokenizeCreditCard = tokenizeCreditCard,
        )
    }
}
