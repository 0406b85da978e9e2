/*
 * Defines a serializable sign-in record that pairs an email with a code.
 */
package com.mirivo.checkout.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without email or code, while a missing phone or forget_device takes its default.
 */
@Serializable
public data class SingleIdentifierAuthentication(
    public val phone: String = "",
    public val email: String,
    public val code: String,
    @SerialName("forget_device") public val forgetDevice: Boolean = false
)
