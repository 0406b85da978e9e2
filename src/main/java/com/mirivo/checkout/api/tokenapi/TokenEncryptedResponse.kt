/*
 * Pairs a payload string with a nonce string in one kotlinx-serializable value; both fields are
 * required.
 */
package com.mirivo.checkout.api.tokenapi

import kotlinx.serialization.Serializable

@Serializable
data class TokenEncryptedResponse(
    val payload: String,
    val nonce: String
)
