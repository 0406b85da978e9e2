/*
 * Serializable first and last name pair whose JSON keys are the snake_case first_name and
 * last_name.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserIdentity(
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String
)
