/*
 * Sends the chosen payment method to the checkout repository together with an order snapshot built
 * from the cart and view state. It collects the response so that a successful update stores the
 * returned apmOrder in view state.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.BoltCheckoutViewState
import com.mirivo.checkout.features.payment.PaymentMethod
import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.model.DeliveryOption
import com.mirivo.checkout.model.ShipmentOption
import com.mirivo.checkout.model.UpdateShipToAddressCart
import com.mirivo.checkout.model.toBillingAddress
import com.mirivo.checkout.model.toCartUpdateItem

/**
 * Updates the payment option/order. Called when user selects a payment method.
 * Uses the current cart, delivery option, and delivery address/consumer from state.
 */
internal suspend fun updatePaymentMethod(
    viewModel: BoltCheckoutViewModel,
    cart: Cart,
    deliveryOption: DeliveryOption?,
    state: BoltCheckoutViewState,
    paymentMethod: PaymentMethod
) {
    // state.deliveryAddress must be non-null before this is called, or the !! throws a
    // NullPointerException before any request is made.
    viewModel.checkoutRepository.updatePaymentOption(
        viewModel.orderToken,
        UpdateShipToAddressCart(
            billingAddress = state.deliveryAddress!!.toBillingAddress(state.consumer),
            items = cart.items.map { it.toCartUpdateItem() },
            shipments = if (deliveryOption is ShipmentOption) {
                // Only a ShipmentOption is sent as a shipment; any other or null option sends an
                // empty list.
                listOf(deliveryOption)
            } else {
                emptyList()
            },
            taxAmount = cart.taxAmount.amount,
            totalAmount = cart.totalAmount.amount,
        ),
        paymentMethod
    ).collect(PaymentOptionUpdateCollector(viewModel))
}
