/*
 * Suspends while sending DeliveryOptionUpdate on the view model's checkout event channel.
 */
package com.mirivo.checkout.features.checkout

private suspend fun BoltCheckoutViewModel.emitDeliveryOptionUpdate() {
    _checkoutEventChannel.emit(BoltCheckoutViewModel.CheckoutEvent.DeliveryOptionUpdate)
}
