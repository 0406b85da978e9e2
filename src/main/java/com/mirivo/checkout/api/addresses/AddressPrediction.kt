package com.mirivo.checkout.api.addresses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No defaults: decoding fails when any field is absent.
 */
@Serializable
data class AddressPrediction(
    val description: String,

    @SerialName("matched_substrings")
    val matchedSubstrings: List<MatchedSubstring>,

    @SerialName("place_id")
    val placeId: String,

    val reference: String,

    @SerialName("structured_formatting")
    val structuredFormatting: StructuredFormatting,

    val terms: List<Term>,

    val types: List<String>
)
