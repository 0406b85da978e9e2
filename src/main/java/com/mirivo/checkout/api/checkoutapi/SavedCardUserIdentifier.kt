/*
 * Serializable email and phone pair; phoneForOrder is written and read as phone_for_order.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SavedCardUserIdentifier(
    val email: String,
    @SerialName("phone_for_order")
    val phoneForOrder: String
)
