/*
 * Holds one consumer phone entry, converted to and from JSON by kotlinx.serialization.
 */
package com.mirivo.checkout.api.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so keys absent from the input still decode.
 */
@Serializable
data class ConsumerPhone(
    val id: String = "",
    val number: String = "",
    @SerialName("country_code") val countryCode: String = "",
    val status: String = "",
    val priority: String = ""
)
