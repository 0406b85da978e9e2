/*
 * Holds the decoded eligible_payment_methods list; an absent key decodes to an empty list instead
 * of failing.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DynamicContent(
    @SerialName("eligible_payment_methods")
    val eligiblePaymentMethods: List<EligiblePaymentMethod> = emptyList()
)
