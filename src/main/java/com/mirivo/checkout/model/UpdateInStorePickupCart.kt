/*
 * Models an in-store pickup cart update as a serializable DeliveryOptionUpdateCart; discounts and
 * fees may be absent on decode and then become empty lists.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The wire key in_store_cart_shipments maps to inStorePickups, so the Kotlin name differs from the
 * JSON name.
 */
@Serializable
internal data class UpdateInStorePickupCart(
    @SerialName("billing_address") val billingAddress: BillingAddress,
    val discounts: List<String> = emptyList(),
    val fees: List<String> = emptyList(),
    @SerialName("in_store_cart_shipments") val inStorePickups: List<InStorePickup>,
    val items: List<CartUpdateItem>,
    @SerialName("tax_amount") val taxAmount: Int,
    @SerialName("total_amount") val totalAmount: Int,
): DeliveryOptionUpdateCart()
