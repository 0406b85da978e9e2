/*
 * Holds a store address that kotlinx.serialization decodes from and encodes to JSON, mapping
 * snake_case keys such as street_address1 onto camelCase properties.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name has a default, so decoding fails when any other key is missing but yields an empty
 * name when name is absent.
 */
@Serializable
data class StoreAddress(
    val id: String,
    @SerialName("country_code")val countryCode: String,
    @SerialName("first_name")val firstName: String,
    @SerialName("last_name")val lastName: String,
    val locality: String,
    val name: String = "",
    @SerialName("postal_code") val postalCode: String,
    val region: String,
    @SerialName("street_address1")val streetAddress: String,

)
