package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* ktlint-disable */
@Serializable
data class CreditCardInput (
    val token: String,
    val last4: String,
    val bin: String,
    val expiration: String,
    @SerialName(value = "token_type") val tokenType: String = "bolt"
)
