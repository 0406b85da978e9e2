package com.mirivo.checkout.api.account

import com.mirivo.checkout.model.BoltUserAddress

/**
 * Renames streetAddress1/2 to addressLine1/2 and phoneNumber/emailAddress to phone/email; other
 * fields copy by name.
 */
fun ShippingAddress.toBoltUserAddress() = BoltUserAddress(
    id = id,
    addressLine1 = streetAddress1,
    addressLine2 = streetAddress2,
    locality = locality,
    region = region,
    regionCode = regionCode,
    postalCode = postalCode,
    countryCode = countryCode,
    country = country,
    name = name,
    firstName = firstName,
    lastName = lastName,
    phone = phoneNumber,
    email = emailAddress,
)
