/*
 * Serializable error entry holding an integer code and its message text.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.Serializable

@Serializable
internal data class AuthorizeError(
    val code: Int,
    val message: String
)
