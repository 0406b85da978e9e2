/*
 * Pairs a transaction processor type with an eligibility flag; both fields lack defaults, so JSON
 * missing either key fails to decode.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EligiblePaymentMethod (
    @SerialName("transaction_processor_type")
    val transactionProcessorType: String,
    val eligible: Boolean
)
