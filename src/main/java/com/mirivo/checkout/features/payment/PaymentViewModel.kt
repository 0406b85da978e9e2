/*
 * Holds the payment screen's state: initialize fills the list of methods, and the two select calls
 * switch between a chosen method and a saved card, each clearing the other.
 */
package com.mirivo.checkout.features.payment

import com.mirivo.checkout.api.checkoutapi.EligiblePaymentMethod
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.repository.CheckoutRepository

internal class PaymentViewModel(
    private val checkoutRepository: CheckoutRepository,
) : BoltLiveDataStateViewModel<PaymentViewModel.PaymentViewState>(PaymentViewState()) {

    /**
     * Builds the available payment methods: credit/debit first, then every eligible method that maps to a PaymentMethod
     */
    fun initialize(eligiblePaymentMethods: List<EligiblePaymentMethod>) {
        setState {
            // CreditDebit is always prepended, so the list is never empty; two eligible entries
            // where one maps to null yield [CreditDebit, mapped method].
            val available = listOf(PaymentMethod.CreditDebit) + eligiblePaymentMethods
                .filter { it.eligible }
                .mapNotNull { it.toPaymentMethod() }
            copy(availablePaymentMethods = available)
        }
    }

    fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        setState { copy(selectedPaymentMethod = paymentMethod, savedCardSelected = false) }
    }

    fun selectSavedCard() {
        setState { copy(selectedPaymentMethod = null, savedCardSelected = true) }
    }

    /**
     * With these defaults, nothing is selected and no methods are listed until initialize runs.
     */
    data class PaymentViewState(
        val selectedPaymentMethod: PaymentMethod? = null,
        val availablePaymentMethods: List<PaymentMethod> = emptyList(),
        val savedCardSelected: Boolean = false
    )
}
