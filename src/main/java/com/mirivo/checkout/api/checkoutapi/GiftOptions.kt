/*
 * Serializable gift settings; fields missing from the input decode to no wrapping and an empty
 * message.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.Serializable

@Serializable
internal data class GiftOptions(
    val wrap: Boolean = false,
    val message: String = "",
)
