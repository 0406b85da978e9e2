package com.mirivo.checkout.intl

/**
 * Receives Payment Authorization events.
 */
interface BoltPaymentAuthorizationDelegate {
    /**
     * Callback for successful Payment Authorization.
     *
     * @param orderReference The Bolt Order Reference.
     */
    fun onPaymentAuthorizationSuccess(orderReference: String)

    /**
     * Callback for a failed Payment Authorization.
     *
     * @param status The failure status.
     * @param reason The failure reason.
     */
    fun onPaymentAuthorizationFail(
        status: String,
        reason: String
    )

    /**
     * Callback for error reporting.
     * @param errorReason The error reason.
     */
    fun onPaymentAuthorizationError(errorReason: String)
}
