/*
 * Serializable reference to a saved card, carrying only its string id.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.Serializable

@Serializable
data class SavedCardRef(
    val id: String
)
