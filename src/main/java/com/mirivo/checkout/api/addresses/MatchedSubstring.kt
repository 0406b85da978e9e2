/*
 * Serializable span made of an Int offset and an Int length.
 */
package com.mirivo.checkout.api.addresses

import kotlinx.serialization.Serializable

@Serializable
data class MatchedSubstring(
    val length: Int,
    val offset: Int
)
