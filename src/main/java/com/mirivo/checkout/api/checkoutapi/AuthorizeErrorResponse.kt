/*
 * Serializable error body pairing a result object with a list of error entries.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.Serializable

@Serializable
internal data class AuthorizeErrorResponse(
    val result: AuthorizeErrorResult,
    val errors: List<AuthorizeError>
)
