/*
 * Email authentication details from JSON; a missing masked_email stays null and a missing
 * is_otp_allowed becomes false.
 */
package com.mirivo.checkout.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class EmailAuthentication(
    @SerialName("masked_email")
    val maskedEmail: String? = null,
    @SerialName("is_otp_allowed")
    val isOtpAllowed: Boolean = false
)
