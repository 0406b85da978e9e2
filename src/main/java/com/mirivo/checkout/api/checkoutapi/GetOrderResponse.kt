/*
 * Serializable holder pairing a Cart with a token string; both fields lack defaults, so decoding
 * requires both.
 */
package com.mirivo.checkout.api.checkoutapi

import com.mirivo.checkout.model.Cart
import kotlinx.serialization.Serializable

@Serializable
internal data class GetOrderResponse(
    val cart: Cart,
    val token: String,
)
