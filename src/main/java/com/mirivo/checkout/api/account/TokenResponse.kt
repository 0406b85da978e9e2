/*
 * Carries a decoded token reply; its snake_case property names match the JSON keys.
 */
package com.mirivo.checkout.api.account

import kotlinx.serialization.Serializable

@Serializable
internal data class TokenResponse(
    val access_token: String,
    val refresh_token: String?,
    val token_type: String
)
