/*
 * Bundles the inputs of the payment methods view: eligible methods, an incoming command flow and
 * outgoing event callbacks.
 */
package com.mirivo.checkout.features.payment

import com.mirivo.checkout.api.account.BoltAccountCreditCard
import com.mirivo.checkout.api.checkoutapi.EligiblePaymentMethod
import com.mirivo.checkout.model.payment.BoltCreditCard
import kotlinx.coroutines.flow.Flow

/**
 * Optional fields default to hiding the save-card button, no saved cards and no card selected.
 */
internal data class PaymentMethodsViewConfig(
    val eligiblePaymentMethods: List<EligiblePaymentMethod>,
    val commands: Flow<PaymentMethodsViewCommand>,
    val events: PaymentMethodsViewEvents,
    val showSaveCardButton: Boolean = false,
    val savedPaymentMethods: List<BoltAccountCreditCard> = emptyList(),
    val selectedCreditCard: BoltCreditCard? = null,
)
