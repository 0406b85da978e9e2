/*
 * Models an order decoded from JSON with capitalized keys.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; an absent token or URL takes its default.
 */
@Serializable
internal data class ApmOrder(
    @SerialName("ID")
    val id: String,
    @SerialName("BillingAgreementToken")
    val billingAgreementToken: String? = null,
    @SerialName("CheckoutURL")
    val checkoutUrl: String = "",
)
