/*
 * Serializable pairing of a reference with an ICreditCardAuthorizationView; neither has a default.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.Serializable

@Serializable
data class TransactionView(
    val reference: String,
    val authorization: ICreditCardAuthorizationView
)
