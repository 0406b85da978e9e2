/*
 * Holds a currency string and its symbol, which JSON carries under currency_symbol.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Currency(
    val currency: String,
    @SerialName("currency_symbol")
    val symbol: String,
)
