package com.mirivo.checkout.model.graphql

import com.apollographql.apollo.api.Optional
import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.model.CartItem
import com.mirivo.checkout.model.Shipment
import com.garvatro.graphql.generated.type.CartCreateInput
import com.garvatro.graphql.generated.type.CartItemInput
import com.garvatro.graphql.generated.type.CartShipmentInput

/**
 * Null optional fields are sent as absent, not as explicit nulls. Discounts and metadata are
 * always sent empty. For example, a subtotal of 1000 and tax of 80 give a total of 1080.
 */
fun Cart.toCartCreateInput(): CartCreateInput {
    return CartCreateInput(
        // Total is the subtotal plus tax.
        totalAmount = subtotalAmount.amount + taxAmount.amount,
        items = items.map { cartItem ->
            cartItem.toCartItemInput()
        },
        taxAmount = Optional.presentIfNotNull(taxAmount.amount),
        currency = currency.currency,
        shipments = shipments.map { shipment ->
            shipment.toCartShipmentInput()
        },
        discounts = emptyList(),
        orderReference = Optional.presentIfNotNull(orderReference),
        displayID = Optional.presentIfNotNull(displayId),
        metadata = emptyList()
    )
}

/**
 * The item's total is passed through as given and is not recomputed from unitPrice times quantity.
 * Properties is always empty, and imageUrl carries the picture.
 */
private fun CartItem.toCartItemInput(): CartItemInput {
    return CartItemInput(
        reference = reference,
        name = name,
        description = Optional.presentIfNotNull(description),
        quantity = quantity,
        totalAmount = totalAmount.amount,
        unitPrice = unitPrice.amount,
        taxAmount = Optional.presentIfNotNull(taxAmount.amount),
        sku = Optional.presentIfNotNull(sku),
        properties = emptyList(),
        imageURL = Optional.presentIfNotNull(imageUrl),
        taxable = Optional.presentIfNotNull(taxable),
        itemType = Optional.presentIfNotNull(type),
        shipmentType = Optional.presentIfNotNull(shipmentType)
    )
}

/**
 * A shipment with no cost sends cost as absent, not as zero.
 */
private fun Shipment.toCartShipmentInput(): CartShipmentInput {
    return CartShipmentInput(
        shippingMethod = method,
        reference = Optional.presentIfNotNull(id),
        service = Optional.presentIfNotNull(service),
        cost = Optional.presentIfNotNull(cost?.amount),
    )
}
