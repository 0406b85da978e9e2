/*
 * Holds an order token, serialized to JSON under the key order_token.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OrderToken(
    @SerialName("order_token")
    val token: String
)
