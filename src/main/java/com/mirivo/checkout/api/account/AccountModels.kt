package com.mirivo.checkout.api.account

import com.mirivo.checkout.model.BoltUserAddress

/**
 * Renames streetAddress1/2 to streetAddressOne/Two and phoneNumber/emailAddress to phone/email; other
 * fields copy by name.
 */
fun ShippingAddress.toBoltUserAddress() = BoltUserAddress(
    id = id,
    streetAddressOne = streetAddress1,
    streetAddressTwo = streetAddress2,
    locality = locality,
    region = region,
    postalCode = postalCode,
    countryCode = countryCode,
    country = country,
    name = name,
    firstName = firstName,
    lastName = lastName,
    phone = phoneNumber,
    email = emailAddress,
)
