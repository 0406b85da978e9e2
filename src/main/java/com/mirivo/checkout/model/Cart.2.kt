package com.mirivo.checkout.model

/**
 * The first three arguments are positional, so their order must match CartUpdateItem's parameters;
 * money fields pass only their amount.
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
                itemGroup = itemGroup
        )
