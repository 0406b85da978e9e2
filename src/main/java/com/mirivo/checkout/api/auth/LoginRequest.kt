/*
 * Login request body where role and source default to "consumer" and "checkout", and the
 * identifier serializes under a snake_case key.
 */
package com.mirivo.checkout.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LoginRequest(
    val role: String = "consumer",
    @SerialName("single_identifier_authentication")
    val singleIdentifierAuthentication: SingleIdentifierAuthentication,
    val source: String = "checkout",
)
