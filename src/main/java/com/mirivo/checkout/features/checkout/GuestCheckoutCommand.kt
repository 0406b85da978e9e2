package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.CheckoutCommand
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.BoltCheckoutViewState
import com.mirivo.checkout.features.delivery.DeliveryScreenCommand
import com.mirivo.checkout.features.payment.PaymentMethodsViewCommand
import com.mirivo.checkout.features.shipping.ContactShippingAddressViewCommand

/**
 * Emits the appropriate checkout command based on the current step.
 * Step 0: Contact / shipping – save address and contact info.
 * Step 1: Shipping options / delivery – request to continue.
 * Step 2+: Payment – attempt to save payment methods.
 */
internal suspend fun emitGuestCheckoutCommand(
    viewModel: BoltCheckoutViewModel,
    state: BoltCheckoutViewState
) {
    // Any step other than 0 or 1, including negative values, gets the payment command. Exactly one
    // command is emitted per call, through the shared command channel.
    when (state.checkoutStep) {
        BoltCheckoutViewModel.SHIPPING_STEP_INDEX -> viewModel.checkoutCommandChannel.emit(
            ContactShippingAddressViewCommand.AttemptToSaveAddressAndContactInfo
        )
        BoltCheckoutViewModel.DELIVERY_STEP_INDEX -> viewModel.checkoutCommandChannel.emit(
            DeliveryScreenCommand.RequestToContinue
        )
        else -> viewModel.checkoutCommandChannel.emit(
            PaymentMethodsViewCommand.AttemptToSavePaymentMethods
        )
    }
}
