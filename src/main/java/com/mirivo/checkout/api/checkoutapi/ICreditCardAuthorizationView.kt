/*
 * Public serializable record of status and reason strings; both lack defaults, so decoding
 * requires both.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.Serializable

@Serializable
data class ICreditCardAuthorizationView(
    val status: String,
    val reason: String,
)
