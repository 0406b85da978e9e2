/*
 * Converts the delivery choice taken from the shipping-address mutation result into the checkout
 * model's delivery option. The JVM name sets the class name that Java callers use for this
 * top-level extension function.
 */
@file:JvmName("DeliveryScreenEventsKt")

package com.mirivo.checkout.features.delivery

import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.DeliveryOption
import com.mirivo.checkout.model.InStorePickup
import com.mirivo.checkout.model.InStorePickupShipmentOption
import com.mirivo.checkout.model.ShipmentOption
import com.mirivo.checkout.model.StoreAddress

/**
 * Returns null when nothing is selected. Otherwise the given address becomes the shipment address,
 * and for store pickup it also supplies the pickup contact's first and last name.
 */
fun DeliverySelection.toDeliveryOption(deliveryAddress: BoltUserAddress): DeliveryOption? {
    // The when has no else branch over the sealed class, so a new selection type fails to compile
    // until it is mapped here.
    return when (this) {
        DeliverySelection.None -> null
        is DeliverySelection.SelectedShipToAddressOption -> {
            // A missing membership-discount flag counts as false and a missing tax as 0; store
            // pickup instead reuses the option reference as the store id, uses blanks for a
            // missing country or store name, and lowercases the distance unit.
            ShipmentOption(
                cost = value.cost.fullAmountView.amount,
                discountedByMembership = value.discountedByMembership ?: false,
                reference = value.reference,
                service = value.shippingMethod,
                address = deliveryAddress,
                signature = value.signature,
                taxAmount = value.tax?.fullAmountView?.amount ?: 0,
                estimatedDeliveryDate = value.estimatedDeliveryDate
            )
        }

        is DeliverySelection.SelectedShipToStoreOption ->
            InStorePickup(
                cartShipment = InStorePickupShipmentOption(
                    cost = value.cost.fullAmountView.amount,
                    reference = value.reference,
                    address = deliveryAddress,
                    signature = value.signature,
                ),
                distance = value.distance.toFloat(),
                distanceUnit = value.distanceUnit.rawValue.lowercase(),
                inStorePickupAddress = StoreAddress(
                    id = value.reference,
                    countryCode = value.address.fullStoreAddressView.countryCode ?: "",
                    firstName = deliveryAddress.firstName,
                    lastName = deliveryAddress.lastName,
                    locality = value.address.fullStoreAddressView.locality,
                    name = "${deliveryAddress.firstName} ${deliveryAddress.lastName}",
                    postalCode = value.address.fullStoreAddressView.postalCode,
                    region = value.address.fullStoreAddressView.region,
                    streetAddress = value.address.fullStoreAddressView.streetAddress1
                ),
                storeName = value.storeName ?: ""
            )
    }
}
