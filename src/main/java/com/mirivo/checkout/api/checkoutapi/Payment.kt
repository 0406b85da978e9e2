/*
 * Carries payment billing choices and custom data lists as serializable JSON.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to saved_payment and empty lists.
 */
@Serializable
internal data class Payment(
    @SerialName("current_billing_selection")
    val currentBillingSelection: String = "saved_payment",
    val customFieldData: List<String> = emptyList(),
    val customRequestData: List<String> = emptyList(),
)
