/*
 * Holds a consumer account record decoded from JSON by kotlinx.serialization, mapping the
 * snake_case keys to Kotlin properties and nesting lists of phones and emails.
 */
package com.mirivo.checkout.api.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that lacks any key still decodes, leaving an empty
 * string, an empty list or false in its place.
 */
@Serializable
internal data class ConsumerResponse(
    val id: String = "",
    @SerialName("first_name") val firstName: String = "",
    @SerialName("last_name") val lastName: String = "",
    @SerialName("shopper_account_id") val shopperAccountId: String = "",
    val phones: List<ConsumerPhone> = emptyList(),
    val emails: List<ConsumerEmail> = emptyList(),
    @SerialName("email_verified") val emailVerified: Boolean = false,
    @SerialName("has_had_associated_address") val hasHadAssociatedAddress: Boolean = false,
    @SerialName("has_phone_identifier") val hasPhoneIdentifier: Boolean = false,
    @SerialName("platform_account_status") val platformAccountStatus: String = "",
)
