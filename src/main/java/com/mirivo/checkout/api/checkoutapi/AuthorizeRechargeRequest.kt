/*
 * Carries four required values that kotlinx.serialization encodes under the snake_case names given
 * by @SerialName.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Renaming a Kotlin property leaves its encoded key unchanged, but editing a SerialName changes
 * the serialized field name.
 */
@Serializable
internal data class AuthorizeRechargeRequest(
    @SerialName("user_identity") val userIdentity: UserIdentity,
    @SerialName("user_identifier") val userIdentifier: UserIdentifier,
    @SerialName("order_token") val orderToken: String,
    @SerialName("credit_card_id") val creditCardId: String,
)
