/*
 * Converts a stored address into the GraphQL Address input type and into a BillingAddress, and
 * fills gaps differently for each target. The JvmName annotation fixes the facade class name that
 * Java callers see.
 */
@file:JvmName("BoltUserAddressKt")

package com.mirivo.checkout.model

import com.apollographql.apollo.api.Optional
import com.mirivo.checkout.api.account.ConsumerResponse
import com.garvatro.graphql.generated.type.Address

/**
 * Optional.presentIfNotNull turns only null values into absent ones, so a non-null name or country
 * is always sent. Street line one, locality, region and postal code are passed unwrapped.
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
 * Email and phone fall back to the consumer's first email and phone, then to an empty string. A missing second
 * street line becomes "".
 */
internal fun BoltUserAddress.toBillingAddress(consumer: ConsumerResponse?): BillingAddress {
	// Fields the record holds as non-null are copied as they are; only email, phone and the second
	// street line need a fallback.
	return BillingAddress(
		country = country,
		countryCode = countryCode,
		email = email ?: consumer?.emails?.firstOrNull()?.address ?: "",
		firstName = firstName,
		lastName = lastName,
		locality = locality,
		phone = phone ?: consumer?.phones?.firstOrNull()?.number ?: "",
		postalCode = postalCode,
		region = region,
		streetAddressOne = streetAddressOne,
		streetAddressTwo = streetAddressTwo ?: "",
	)
}
