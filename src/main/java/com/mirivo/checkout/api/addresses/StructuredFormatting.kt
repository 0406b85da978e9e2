/*
 * Holds address text split into main and secondary parts, read from snake_case JSON keys.
 */
package com.mirivo.checkout.api.addresses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Matched-substring lists may be missing from the input; they then default to null.
 */
@Serializable
data class StructuredFormatting(
    @SerialName("main_text") val mainText: String,
    @SerialName("main_text_matched_substrings") val mainTextMatchedSubstring: List<MatchedSubstring>? = null,
    @SerialName("secondary_text") val secondaryText: String,
    @SerialName("secondary_text_matched_substrings") val secondaryTextMatchedSubstring: List<MatchedSubstring>? = null
)
