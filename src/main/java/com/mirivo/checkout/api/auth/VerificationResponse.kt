/*
 * Serializable verification result, where a response without a success field decodes as
 * successful.
 */
package com.mirivo.checkout.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VerificationResponse(
    @SerialName("success") val success: Boolean = true,
)
