/*
 * Serializable body for the token POST; publicKey maps to the JSON key public_key.
 */
package com.mirivo.checkout.api.tokenapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TokenEncryptedRequest(
    @SerialName("payload")
    val payload: String,
    @SerialName("nonce")
    val nonce: String,
    @SerialName("public_key")
    val publicKey: String
)
