package com.mirivo.checkout.api.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The address inside a shipping-address book row. Absent keys decode as empty or null.
 */
@Serializable
data class ShippingAddress(
    val id: String? = null,
    @SerialName("street_address1") val streetAddress1: String = "",
    @SerialName("street_address2") val streetAddress2: String? = null,
    val locality: String = "",
    val region: String = "",
    @SerialName("postal_code") val postalCode: String = "",
    @SerialName("country_code") val countryCode: String = "",
    val country: String = "",
    val name: String? = null,
    @SerialName("first_name") val firstName: String = "",
    @SerialName("last_name") val lastName: String = "",
    @SerialName("phone_number") val phoneNumber: String? = null,
    @SerialName("email_address") val emailAddress: String? = null,
)
