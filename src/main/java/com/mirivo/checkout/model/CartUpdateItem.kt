/*
 * Describes one cart line item for kotlinx.serialization, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON missing description, properties, shipmentType or itemGroup still decodes, because those
 * fields fall back to their defaults; every other field must be present.
 */
@Serializable
data class CartUpdateItem(
    @SerialName("image_url") val imageUrl: String,
    val name: String,
    val description: String = "",
    val properties: List<String> = emptyList(),
    val reference: String,
    @SerialName("total_amount")  val totalAmount: Int,
    @SerialName("unit_price")    val unitPrice: Int,
    @SerialName("tax_amount")    val taxAmount: Int,
    val quantity: Int,
    val sku: String,
    val type: String,
    val taxable: Boolean,
    @SerialName("shipment_type") val shipmentType: String? = null,
    @SerialName("item_group")    val itemGroup: String? = null,
)
