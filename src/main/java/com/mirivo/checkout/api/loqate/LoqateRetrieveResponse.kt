package com.mirivo.checkout.api.loqate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response wrapper for the Loqate Retrieve endpoint.
 */
@Serializable
internal data class LoqateRetrieveResponse(
    @SerialName("Items")
    val items: List<LoqateAddressComponents> = emptyList(),
)
