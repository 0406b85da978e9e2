/*
 * Sends the chosen payment method with a cart snapshot to the checkout repository and hands each
 * result to PaymentOptionResultCollector.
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

private suspend fun BoltCheckoutViewModel.emitPaymentOptionUpdate(
    cart: Cart,
    deliveryOption: DeliveryOption,
    withState: BoltCheckoutViewState,
    paymentMethod: PaymentMethod
) {
    // The billing address comes from the state's delivery address plus profile, and totals and
    // items come from the given cart. The returned flow is collected here, so this suspends until
    // it completes, and each result passes through the collector.
    checkoutRepository.updatePaymentOption(
        clientToken = getOrderToken(),
        cart = UpdateShipToAddressCart(
            billingAddress = withState.deliveryAddress.toBillingAddress(withState.profile),
            total = cart.totalAmount.amount,
            tax = cart.taxAmount.amount,
            // Only shipment deliveries are sent as shipments
            shipments = listOfNotNull(deliveryOption as? ShipmentOption),
            items = cart.items.map { it.toCartUpdateItem() },
        ),
        paymentMethod = paymentMethod
    ).collect(PaymentOptionResultCollector(this))
}
