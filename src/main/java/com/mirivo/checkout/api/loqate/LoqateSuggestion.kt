/*
 * Deserializes one Loqate lookup suggestion from PascalCase JSON keys, defaulting absent fields to
 * empty strings.
 */
package com.mirivo.checkout.api.loqate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoqateSuggestion(
    @SerialName("Id") val id: String = "",
    @SerialName("Type") val type: String = "",
    @SerialName("Text") val text: String = "",
    @SerialName("Highlight") val highlight: String = "",
    @SerialName("Description") val description: String = "",
) {
    /**
     * Only an exact, case-sensitive "Address" gives ADDRESS; any other type, including empty,
     * counts as CONTAINER.
     */
    val suggestionType: LoqateSuggestionType
        get() = if (type == "Address") LoqateSuggestionType.ADDRESS else LoqateSuggestionType.CONTAINER

    val isContainer: Boolean get() = suggestionType == LoqateSuggestionType.CONTAINER
}
