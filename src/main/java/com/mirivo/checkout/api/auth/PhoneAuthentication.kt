/*
 * Defines a serializable phone-authentication record that maps snake_case JSON keys onto its
 * properties.
 */
package com.mirivo.checkout.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If a key is absent, decoding gives null digits and disallows OTP.
 */
@Serializable
public data class PhoneAuthentication(
    @SerialName("last_four_digits") public val lastFourDigits: String? = null,
    @SerialName("is_otp_allowed") public val isOtpAllowed: Boolean = false,
)
