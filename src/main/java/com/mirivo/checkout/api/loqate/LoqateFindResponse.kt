package com.mirivo.checkout.api.loqate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response wrapper for the Loqate Find endpoint.
 */
@Serializable
internal data class LoqateFindResponse(
    @SerialName("Items")
    val items: List<LoqateSuggestion> = emptyList(),
)
