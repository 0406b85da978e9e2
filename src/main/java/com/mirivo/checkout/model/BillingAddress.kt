/*
 * Models a billing address for kotlinx.serialization, mapping multi-word properties to snake_case
 * keys; optional fields default to empty strings.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when a field without a default, such as phone or postal_code, is missing from the
 * input.
 */
@Serializable
data class BillingAddress(
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    val phone: String,
    val email: String,
    @SerialName("street_address1")
    val streetAddressOne: String,
    @SerialName("street_address2")
    val streetAddressTwo: String = "",
    val locality: String,
    val region: String,
    @SerialName("region_code")
    val regionCode: String = "",
    @SerialName("postal_code")
    val postalCode: String,
    @SerialName("country_code")
    val countryCode: String,
    val country: String = "",
    val company: String = "",
    val priority: String = "",
    val name: String = "",
)
