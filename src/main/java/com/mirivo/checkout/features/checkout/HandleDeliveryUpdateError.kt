/*
 * Sends a ShowError checkout event, with a default message when errorMsg is null, then turns
 * loading off.
 */
package com.mirivo.checkout.features.checkout

internal suspend fun BoltCheckoutViewModel.handleDeliveryUpdateError(errorMsg: String?) {
    _checkoutEvent.send(
        BoltCheckoutViewModel.CheckoutEvent.ShowError(
            message = errorMsg ?: "Failed to update order",
        ),
    )
    setLoadingState(false)
}
