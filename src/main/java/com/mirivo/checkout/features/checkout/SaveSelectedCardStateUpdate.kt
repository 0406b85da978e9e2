/*
 * Maps a checkout view state to a copy that stores the chosen saved account card and switches the
 * payment method to credit or debit.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.account.BoltAccountCreditCard
import com.mirivo.checkout.model.payment.toSavedCreditCard
import com.mirivo.checkout.features.payment.PaymentMethod

internal class SaveSelectedCardStateUpdate(
    private val creditCard: BoltAccountCreditCard
) : (BoltCheckoutViewModel.BoltCheckoutViewState) -> BoltCheckoutViewModel.BoltCheckoutViewState {
    override fun invoke(state: BoltCheckoutViewModel.BoltCheckoutViewState): BoltCheckoutViewModel.BoltCheckoutViewState {
        // Both fields change together, so a selected card always comes with the CreditDebit
        // method.
        return state.copy(creditCard = creditCard.toSavedCreditCard(), paymentMethod = PaymentMethod.CreditDebit)
    }
}
