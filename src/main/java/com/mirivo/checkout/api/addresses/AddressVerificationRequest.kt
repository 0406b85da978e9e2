/*
 * Builds the JSON body for the address verification call from a BoltUserAddress: the extension
 * function maps the model into the serializable class, whose SerialName keys give snake_case names
 * such as street_address1 and postal_code.
 */
package com.mirivo.checkout.api.addresses

import com.mirivo.checkout.model.BoltUserAddress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable source fields become empty strings so every request field is non-null. A missing name
 * falls back to first and last name joined by a space, so Ada and Lee give "Ada Lee". The other
 * fields are copied as they are.
 */
internal fun BoltUserAddress.toVerificationRequest() = AddressVerificationRequest(
    company = company ?: "",
    country = country,
    countryCode = countryCode,
    streetAddressOne = streetAddressOne,
    streetAddressTwo = streetAddressTwo ?: "",
    locality = locality,
    region = region,
    postalCode = postalCode,
    firstName = firstName,
    lastName = lastName,
    phone = phone ?: "",
    email = email ?: "",
    priority = priority ?: "",
    name = name ?: "$firstName $lastName",
)

/**
 * Body of POST v1/checkout/address_verification; keys follow BillingAddress.
 */
@Serializable
internal data class AddressVerificationRequest(
    val company: String,
    val country: String,
    @SerialName("country_code")
    val countryCode: String,
    @SerialName("street_address1")
    val streetAddressOne: String,
    @SerialName("street_address2")
    val streetAddressTwo: String,
    val locality: String,
    val region: String,
    @SerialName("postal_code")
    val postalCode: String,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    val phone: String,
    val email: String,
    val priority: String,
    val name: String,
)
