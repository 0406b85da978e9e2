package com.mirivo.checkout.features.payment.debitcredit

import com.mirivo.checkout.features.checkout.BottomSheetType

/**
 * Bottom sheets that can be opened from the debit/credit payment view
 */
internal enum class DebitCreditPaymentViewBottomSheetType : BottomSheetType {
    /**
     * These values are what openBottomSheetType in DebitCreditPaymentViewEvents receives.
     */
    CreditCardInfo,
    Country
}
