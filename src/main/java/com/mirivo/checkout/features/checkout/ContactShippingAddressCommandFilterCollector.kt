/*
 * Passes to the downstream collector only the checkout commands that are contact shipping address
 * view commands, and drops all others.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.CheckoutCommand
import com.mirivo.checkout.features.shipping.ContactShippingAddressViewCommand

import kotlinx.coroutines.flow.FlowCollector

internal class ContactShippingAddressCommandFilterCollector(
    private val downstream: FlowCollector<CheckoutCommand>,
) : FlowCollector<CheckoutCommand> {

    override suspend fun emit(value: CheckoutCommand) {
        // Other commands return at once without reaching downstream.
        if (value is ContactShippingAddressViewCommand) {
            downstream.emit(value)
        }
    }
}
