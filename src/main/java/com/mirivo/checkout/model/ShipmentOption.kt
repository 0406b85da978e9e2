/*
 * A serializable DeliveryOption for one shipping choice, whose snake_case JSON keys map onto cost,
 * tax, address and delivery fields.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON without a discounted_by_membership key still decodes as false, but other keys without
 * defaults must be present.
 */
@Serializable
internal data class ShipmentOption(
    val cost: Int,
    @SerialName("discounted_by_membership") val discountedByMembership: Boolean = false,
    val reference: String,
    val service: String,
    @SerialName("shipping_address") val address: BoltUserAddress,
    val signature: String,
    @SerialName("tax_amount") val taxAmount: Int,
    @SerialName("estimated_delivery_date") val estimatedDeliveryDate: String?
) : DeliveryOption()
