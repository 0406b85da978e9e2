/*
 * Groups the callbacks the payment methods view uses to report selections, saves, errors and
 * loading changes to its owner.
 */
package com.mirivo.checkout.features.payment

import com.mirivo.checkout.api.account.BoltAccountCreditCard
import com.mirivo.checkout.features.payment.debitcredit.DebitCreditPaymentViewBottomSheetType
import com.mirivo.checkout.model.payment.BoltCreditCard

/**
 * The last three callbacks default to doing nothing, so callers may omit them; the other five must
 * be supplied.
 */
internal data class PaymentMethodsViewEvents(
    val openBottomSheetType: (DebitCreditPaymentViewBottomSheetType) -> Unit,
    val onDebitCreditCardSaved: (BoltCreditCard.BoltTokenizeCreditCard?) -> Unit,
    val onApmSaved: (PaymentMethod) -> Unit,
    val onPaymentMethodSelected: (PaymentMethod) -> Unit,
    val onSavePaymentMethodError: (String) -> Unit,
    val onLoadingStateChange: (Boolean) -> Unit = {},
    val onSavedCreditCardSelected: (BoltAccountCreditCard) -> Unit = {},
    val onSavedCreditCardContinue: () -> Unit = {},
)
