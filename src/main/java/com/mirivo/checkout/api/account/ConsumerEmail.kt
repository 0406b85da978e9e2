/*
 * Serializable consumer email record; defaults let kotlinx.serialization decode input missing any
 * field.
 */
package com.mirivo.checkout.api.account

import kotlinx.serialization.Serializable

@Serializable
data class ConsumerEmail(
    val id: String = "",
    val address: String = "",
    val status: String = "",
    val priority: String = "",
)
