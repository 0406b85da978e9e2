package com.mirivo.checkout.intl

import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.model.payment.BoltPaymentMethod

/**
 * Receives BoltPaymentFlow-specific events.
 */
interface BoltPaymentFlowDelegate {
    /**
     * Callback for successful BoltPaymentFlow.
     *
     * @param paymentFlowMethod The type of payment method selected.
     * @param creditCard The Credit Card to be used, if any.
     */
    fun onPaymentFlowSuccess(paymentFlowMethod: BoltPaymentMethod, creditCard: BoltCreditCard?)

    /**
     * Callback for error reporting.
     *
     * @param errorReason The error reason.
     */
    fun onPaymentFlowError(errorReason: String)

    /**
     * Callback for cancellation of the payment flow.
     */
    fun onPaymentFlowCancel()
}
