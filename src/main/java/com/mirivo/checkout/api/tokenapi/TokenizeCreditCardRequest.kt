/*
 * Bundles the cc and cvv strings into one kotlinx-serializable value whose property names become
 * the serialized keys.
 */
package com.mirivo.checkout.api.tokenapi

import kotlinx.serialization.Serializable

@Serializable
data class TokenizeCreditCardRequest(
    val cc: String,
    val cvv: String
)
