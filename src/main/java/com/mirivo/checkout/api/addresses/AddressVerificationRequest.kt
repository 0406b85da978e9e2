package com.mirivo.checkout.api.addresses

import com.mirivo.checkout.model.BoltUserAddress

/**
 * Null optional fields are sent as empty strings; a null name becomes firstName and lastName
 * joined by one space.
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
