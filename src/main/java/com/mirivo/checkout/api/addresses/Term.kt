/*
 * Pairs a text value with an integer offset; both are required when decoded.
 */
package com.mirivo.checkout.api.addresses

import kotlinx.serialization.Serializable

@Serializable
data class Term(
    val value: String,
    val offset: Int
)
