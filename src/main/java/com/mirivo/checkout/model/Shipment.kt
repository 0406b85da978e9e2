/*
 * A serializable shipment record; every field has a default, so decoding tolerates missing keys.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys shipping_method and gift_options map to method and giftOptions.
 */
@Serializable
data class Shipment(
    val id: String = "",
    @SerialName("shipping_method") val method: String = "",
    val service: String = "",
    val cost: Amount? = null,
    @SerialName("gift_options") val giftOptions: String? = null,
)
