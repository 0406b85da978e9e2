/*
 * Describes an in-store pickup delivery option, which kotlinx.serialization reads and writes under
 * snake_case JSON keys.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The distance key keeps its property name, and its unit is given as a String by distanceUnit.
 */
@Serializable
data class InStorePickup(
    @SerialName("cart_shipment") val cartShipment: InStorePickupShipmentOption,
    val distance: Float,
    @SerialName("distance_unit") val distanceUnit: String,
    @SerialName("in_store_pickup_address") val inStorePickupAddress: StoreAddress,
    @SerialName("store_name") val storeName: String,
) : DeliveryOption()
