package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of POST /v1/consumer/3ds after the 3DS step-up.
 */
@Serializable
internal data class CardinalCCAReturnRequest(
    @SerialName("transaction_id") val transactionId: String,
)
