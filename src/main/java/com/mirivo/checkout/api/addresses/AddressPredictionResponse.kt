/*
 * Deserializes a response body whose predictions key holds the list of address predictions.
 */
package com.mirivo.checkout.api.addresses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AddressPredictionResponse(
    @SerialName("predictions")
    val predictions: List<AddressPrediction>,
)
