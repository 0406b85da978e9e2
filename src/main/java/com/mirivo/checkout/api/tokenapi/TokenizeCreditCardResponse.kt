package com.mirivo.checkout.api.tokenapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response from card tokenization endpoint.
 *
 * @property token Payment method token
 * @property expiry Token expiry
 * @property last4 Last 4 digits of the card number
 * @property bin BIN of the card number
 * @property network Card network
 */
@Serializable
data class TokenizeCreditCardResponse(
    @SerialName("token")
    val token: String,
    @SerialName("expiry")
    val expiry: Long,
    @SerialName("last4")
    val last4: String,
    @SerialName("bin")
    val bin: String,
    @SerialName("network")
    val network: String,
)
