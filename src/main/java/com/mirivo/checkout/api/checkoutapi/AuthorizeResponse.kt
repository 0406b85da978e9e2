/*
 * Models the authorize reply, decoded from JSON with one transaction key.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.Serializable

@Serializable
data class AuthorizeResponse(
    val transaction: TransactionView
)
