/*
 * Bundles the delivery screen's inputs: order token, address, cart, command flow and events.
 */
package com.mirivo.checkout.features.delivery

import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.Cart

import kotlinx.coroutines.flow.Flow

internal data class DeliveryScreenConfig(
    val commands: Flow<DeliveryScreenCommand>,
    val orderToken: String,
    val deliveryAddress: BoltUserAddress,
    val cart: Cart,

    val preSelectedDeliveryOption: DeliverySelection = DeliverySelection.None,
    val events: DeliveryScreenEvents
)
