package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a store pickup selection during checkout.
 *
 * @property cost cost of the delivery option
 * @property reference store choice
 * @property service defaults to "ship_to_store"
 * @property address store address
 * @property signature signature for delivery option service
 * @property type defaults to "ship_to_store"
 */
@Serializable
data class InStorePickupShipmentOption(
    val cost: Int,
    val reference: String,
    val service: String = "ship_to_store",
    @SerialName("shipping_address") val address: BoltUserAddress,
    val signature: String,
    val type: String = "ship_to_store"
) : DeliveryOption() {
}
