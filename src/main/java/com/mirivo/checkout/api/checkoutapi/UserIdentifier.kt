/*
 * Pairs an email with a phone number, and both keys must be present when decoding.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class UserIdentifier(
    @SerialName("email") val email: String,
    @SerialName("phone") val phone: String
)
