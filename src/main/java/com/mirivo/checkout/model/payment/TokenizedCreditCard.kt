/*
 * Holds a tokenized card's details and billing address as a Gson-mapped data class.
 */
package com.mirivo.checkout.model.payment

import com.mirivo.checkout.model.BoltUserAddress
import com.google.gson.annotations.SerializedName

/**
 * Gson uses snake_case JSON keys for three fields, and callers may omit type and tokenType, which
 * default to "card" and "bolt".
 */
data class TokenizedCreditCard(

    val token: String,
    val bin: String,
    val last4: String,
    val network: String,
    val expiration: String,
    val type: String = "card",
    @SerializedName("token_type")
    val tokenType: String = "bolt",
    @SerializedName("postal_code")
    val postalCode: String,
    @SerializedName("billing_address")
    val billingAddress: BoltUserAddress
)
