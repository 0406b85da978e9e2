/*
 * Serializable request body with an email under the key email_identifier and a source defaulting
 * to checkout.
 */
package com.mirivo.checkout.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountExistenceRequest(
        val source: String = "checkout",
        @SerialName("email_identifier")
        val emailIdentifier: String
)
