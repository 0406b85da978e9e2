/*
 * Groups optional email and phone authentication details read from JSON; each stays null when its
 * snake_case key is absent.
 */
package com.mirivo.checkout.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AuthenticationMethods(
    @SerialName("email_authentication")
    val emailAuthentication: EmailAuthentication? = null,
    @SerialName("phone_authentication")
    val phoneAuthentication: PhoneAuthentication? = null,
)
