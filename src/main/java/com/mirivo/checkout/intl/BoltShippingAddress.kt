package com.mirivo.checkout.intl

/**
 * Shopper's shipping address.
 *
 * @property firstName The first name of the recipient.
 * @property lastName The last name of the recipient.
 * @property email The email address of the recipient.
 * @property phone The phone number of the recipient.
 * @property streetAddress1 The first line of the street address.
 * @property streetAddress2 The second line of the street address (optional, default is an empty string).
 * @property city The city where the recipient is located.
 * @property state The state, province, region, or country subdivision of the shipment location.
 * @property postalCode The postal code of the shipment location.
 * @property countryCode The country code of the shipment destination.
 * @property country The country where the shipment is to be received (default is an empty string).
 */
data class BoltShippingAddress(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val streetAddress1: String,
    val streetAddress2: String = "",
    val city: String,
    val state: String,
    val postalCode: String,
    val countryCode: String,
    val country: String = ""
)
