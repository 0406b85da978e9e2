package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A product line in the cart. */
@Serializable
public data class CartItem(
    val reference: String,
    val name: String,
    val description: String = "",
    val msrp: Int = 0,
    @SerialName("total_amount") val totalAmount: Amount,
    @SerialName("unit_price") val unitPrice: Amount,
    @SerialName("tax_amount") val taxAmount: Amount,
    val quantity: Int,
    val sku: String,
    @SerialName("image_url") val imageUrl: String,
    val type: String,
    val taxable: Boolean,
    val properties: List<String> = emptyList(),
    @SerialName("item_group") val itemGroup: String? = null,
    @SerialName("shipment_type") val shipmentType: String? = null,
)
