/*
 * Serializable request body that switches a cart to in-store pickup, pairing it with a parent
 * order token plus payment, note and external data.
 */
package com.mirivo.checkout.api.checkoutapi

import com.mirivo.checkout.model.UpdateInStorePickupCart
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only cart and parent_order_token are required when decoding; the other fields fall back to their
 * defaults.
 */
@Serializable
internal data class UpdateDeliveryOptionInStorePickUp(
    val cart: UpdateInStorePickupCart,
    @SerialName(value = "parent_order_token") val orderToken: String,
    val payment: Payment = Payment(),
    @SerialName("user_note") val userNote: String = "",
    @SerialName("external_data") val externalData: String? = null
)
