/*
 * The two kinds a suggestion can be, chosen by LoqateSuggestion from its Type field.
 */
package com.mirivo.checkout.api.loqate

enum class LoqateSuggestionType {
    ADDRESS,
    CONTAINER
}
