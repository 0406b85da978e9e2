package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an amount and the associated currency.
 *
 * @property amount The amount.
 * @property currency The currency code, e.g., "USD".
 * @property symbol Currency symbol, e.g., "$".
 */
@Serializable
data class Amount(
    val amount: Int,
    val currency: String,
    @SerialName("currency_symbol") val symbol: String
)
