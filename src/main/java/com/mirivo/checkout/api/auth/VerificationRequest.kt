/*
 * Serializable verification request body where phone may be absent and then decodes as empty,
 * while email and verification method are required.
 */
package com.mirivo.checkout.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VerificationRequest(
    val phone: String = "",
    val email: String,
    @SerialName("verification_method") val verificationMethod: String,
)
