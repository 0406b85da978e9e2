package com.mirivo.checkout.api.addresses

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these by reflection, so absent JSON fields can still arrive as null.
 */
data class AddressPrediction(
    val description: String,

    @SerializedName("matched_substrings")
    val matchedSubstrings: List<MatchedSubstring>,

    @SerializedName("place_id")
    val placeId: String,

    val reference: String,

    @SerializedName("structured_formatting")
    val structuredFormatting: StructuredFormatting,

    val terms: List<Term>,

    val types: List<String>
)
