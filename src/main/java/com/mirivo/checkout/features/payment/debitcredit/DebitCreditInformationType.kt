/*
 * Lists the two card fields: verification code and expiration date.
 */
package com.mirivo.checkout.features.payment.debitcredit

internal enum class DebitCreditInformationType {
    VERIFICATION_CODE,
    EXPIRATION_DATE
}
