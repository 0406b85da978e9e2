package com.mirivo.checkout.features.payment.debitcredit

import com.mirivo.checkout.model.payment.BoltCreditCard

/**
 * Events data class for the Debit/Credit Payment View
 */
internal data class DebitCreditPaymentViewEvents(
    val openBottomSheetType: (DebitCreditPaymentViewBottomSheetType) -> Unit,
    val onPaymentMethodSaved: (BoltCreditCard.BoltTokenizeCreditCard) -> Unit,
    val onSavePaymentMethodError: (String) -> Unit,
    val onLoadingStateChange: (Boolean) -> Unit = {}
)
