/*
 * Models a checkout cart that is decoded from JSON with snake_case keys, and maps its items into
 * update items. A cart's subtotal is computed from its items whenever the payload omits it. The
 * mapping keeps only the raw amount of each Amount field.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only subtotal_amount and shipments may be missing from the payload, because only they have
 * defaults. Every other key must be present for decoding to succeed.
 */
@Serializable
data class Cart(
    @SerialName("order_reference") val orderReference: String,
    @SerialName("display_id") val displayId: String,
    @SerialName("currency") val currency: Currency,
    @SerialName("subtotal_amount") private val _subtotalAmount: Amount? = null,
    @SerialName("total_amount") val totalAmount: Amount,
    @SerialName("tax_amount") val taxAmount: Amount,
    @SerialName("shipping_amount") val shippingAmount: Amount,
    @SerialName("discount_amount") val discountAmount: Amount,
    val items: List<CartItem>,
    val shipments: List<Shipment> = emptyList()
) {
    // Falls back to the sum of the item totals when no subtotal was sent
    val subtotalAmount: Amount
        get() {
            // The fallback copies totalAmount, so only its amount changes. For example, items
            // totalling 500 and 250 give 750, and an empty item list gives 0.
            return _subtotalAmount ?: totalAmount.copy(
                amount = (items.fold(0) { acc, i -> acc + i.totalAmount.amount })
            )
        }
}

/**
 * The first three arguments are positional, so their order must match CartUpdateItem's
 * constructor.
 */
fun CartItem.toCartUpdateItem() =
        CartUpdateItem(
                imageUrl,
                name,
                description,
                reference = reference,
                totalAmount = totalAmount.amount,
                unitPrice = unitPrice.amount,
                taxAmount = taxAmount.amount,
                quantity = quantity,
                sku = sku,
                type = type,
                taxable = taxable,
                shipmentType = shipmentType,
                itemGroup = itemGroup,
                properties = properties
        )
