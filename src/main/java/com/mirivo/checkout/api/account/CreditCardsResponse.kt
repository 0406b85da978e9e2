/*
 * Decoded list of saved credit cards; a missing "credit_cards" key yields an empty list.
 */
package com.mirivo.checkout.api.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditCardsResponse(
    @SerialName("credit_cards") val creditCards: List<BoltAccountCreditCard> = emptyList(),
)
