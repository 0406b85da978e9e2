/*
 * Serializable result holding a boolean that is read from and written to the "success" key.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AuthorizeErrorResult(
    @SerialName("success")
    val success: Boolean
)
