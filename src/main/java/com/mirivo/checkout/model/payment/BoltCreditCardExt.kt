/*
 * Links account card records to the app's card models by matching them, converting them to saved
 * cards, and turning tokenized cards into TokenizedCreditCard with a billing address.
 */
@file:JvmName("BoltCreditCardKt")

package com.mirivo.checkout.model.payment

import com.mirivo.checkout.api.account.BoltAccountCreditCard
import com.mirivo.checkout.model.BoltUserAddress

/**
 * Tokenized cards match on last4 and network alone; saved cards must also have a cardId equal to
 * the account card's id.
 */
fun BoltCreditCard.matches(card: BoltAccountCreditCard) =
    last4 == card.last4
            && network == card.network
            && (this !is BoltCreditCard.BoltSavedCreditCard || cardId == card.id)

/**
 * A card with no address gets an empty postal code.
 */
fun BoltAccountCreditCard.toSavedCreditCard() = BoltCreditCard.BoltSavedCreditCard(
    cardId = id,
    bin = bin,
    expiration = expiration,
    last4 = last4,
    network = network,
    expirationDate = "$expirationMonth-$expirationYear",
    postalCode = address?.postalCode ?: ""
)

fun BoltCreditCard.BoltTokenizeCreditCard.toTokenized(billingAddress: BoltUserAddress) = TokenizedCreditCard(
		token = token,
		bin = bin,
		last4 = last4,
		network = network,
		expiration = expirationDate,
		postalCode = postalCode,
		billingAddress = billingAddress
		)
