@file:JvmName("BoltCreditCardKt")

package com.mirivo.checkout.model.payment

import com.mirivo.checkout.api.account.BoltAccountCreditCard
import com.mirivo.checkout.model.BoltUserAddress

/**
 * True only when all four fields are equal. Expiration must use the same "month-year" form built
 * here, e.g. month 3 and year 2027 give "3-2027".
 */
fun BoltCreditCard.matches(card: BoltAccountCreditCard): Boolean = listOf(
	last4 == card.last4,
	network == card.network,
	expiration == "${card.expirationMonth}-${card.expirationYear}",
	postalCode == card.address.postalCode,
).all { it }

/**
 * Copies every card field unchanged and attaches the given billing address.
 */
fun BoltCreditCard.BoltTokenizeCreditCard.toTokenized(billingAddress: BoltUserAddress) = TokenizedCreditCard(
		token = token,
		bin = bin,
		last4 = last4,
		network = network,
		expiration = expiration,
		postalCode = postalCode,
		billingAddress = billingAddress
		)
