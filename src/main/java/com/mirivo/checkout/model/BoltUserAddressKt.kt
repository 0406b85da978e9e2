@file:JvmName("BoltUserAddressKt")

package com.mirivo.checkout.model

import com.apollographql.apollo.api.Optional
import com.mirivo.checkout.api.account.Profile
import com.garvatro.graphql.generated.type.Address

/**
 * A null nullable field becomes Optional.Absent, so it is left out of the GraphQL input. The
 * street, locality, region and postal code are passed as plain values.
 */
fun BoltUserAddress.toAddress() = Address(
	firstName = Optional.presentIfNotNull(firstName),
	lastName = Optional.presentIfNotNull(lastName),
	phoneNumber = Optional.presentIfNotNull(phone),
	emailAddress = Optional.presentIfNotNull(email),
	streetAddress1 = streetAddressOne,
	streetAddress2 = Optional.presentIfNotNull(streetAddressTwo),
	locality = locality,
	region = region,
	postalCode = postalCode,
	countryCode = Optional.presentIfNotNull(countryCode),
	country = Optional.presentIfNotNull(country),
	company = Optional.presentIfNotNull(company)
)

/**
 * Email and phone fall back to the profile's values, then to an empty string. A missing second
 * street line becomes "".
 */
fun BoltUserAddress.toBillingAddress(profile: Profile?): BillingAddress {
	return BillingAddress(
		country = country,
		countryCode = countryCode,
		email = email ?: profile?.email ?: "",
		firstName = firstName,
		lastName = lastName,
		locality = locality,
		phone = phone ?: profile?.phoneNumber ?: "",
		postalCode = postalCode,
		region = region,
		streetAddressOne = streetAddressOne,
		streetAddressTwo = streetAddressTwo ?: "",
	)
}
