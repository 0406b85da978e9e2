/*
 * Turns the guest flow's continue action into a command for the current step's screen and emits it
 * on the checkout command channel.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.CheckoutCommand
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.BoltCheckoutViewState
import com.mirivo.checkout.features.delivery.DeliveryScreenCommand
import com.mirivo.checkout.features.payment.PaymentMethodsViewCommand
import com.mirivo.checkout.features.shipping.ContactShippingAddressViewCommand

private suspend fun BoltCheckoutViewModel.emitGuestCheckoutContinueCommand(withState: BoltCheckoutViewState) {
    // Step 0 saves address and contact info and step 1 continues delivery; any other value,
    // including negatives or 2 and above, targets payment methods.
    val command: CheckoutCommand = when (withState.checkoutStep) {
        0 -> ContactShippingAddressViewCommand.AttemptToSaveAddressAndContactInfo
        1 -> DeliveryScreenCommand.RequestToContinue
        else -> PaymentMethodsViewCommand.AttemptToSavePaymentMethods
    }
    _checkoutCommandChannel.emit(command)
}
