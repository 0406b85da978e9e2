/*
 * Holds a cart's billing address, items, shipments and whole-number tax and total amounts as a
 * kotlinx-serializable subtype of DeliveryOptionUpdateCart.
 */
package com.mirivo.checkout.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Discounts and fees have default values, so decoding accepts input that leaves them out.
 */
@Serializable
internal data class UpdateShipToAddressCart(
    @SerialName("billing_address")
    val billingAddress: BillingAddress,
    val discounts: List<String> = listOf(),
    val fees: List<String> = listOf(),
    val items: List<CartUpdateItem>,
    val shipments: List<ShipmentOption>,
    @SerialName("tax_amount")
    val taxAmount: Int,
    @SerialName("total_amount")
    val totalAmount: Int
) : DeliveryOptionUpdateCart()
