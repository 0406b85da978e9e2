/*
 * Callback contract for a checkout flow: implementers must handle error, success and cancel. By
 * default check passes, fetchShippingOptions returns null, and the other event hooks do nothing
 * unless overridden.
 */
package com.mirivo.checkout.intl

interface BoltCheckoutDelegate {
    fun onCheckoutError(errorReason: String)
    fun onCheckoutSuccess(result: BoltCheckoutResult)
    fun onCheckoutCancel()

    suspend fun check(): Boolean = true
    suspend fun fetchShippingOptions(address: BoltShippingAddress): BoltFrontendShippingAndTaxResult? = null

    fun onCartLoaded() = Unit
    fun onCheckoutStart() = Unit
    fun onEmailEnter(email: String) = Unit
    fun onNotify(eventName: String, eventSeverity: String) = Unit
    fun onShippingDetailsComplete(address: BoltShippingAddress) = Unit
    fun onShippingOptionsComplete() = Unit
    fun onPaymentSubmit() = Unit
}
