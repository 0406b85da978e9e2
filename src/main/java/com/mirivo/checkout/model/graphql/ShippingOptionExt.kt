/*
 * Turns a checkout delivery choice into the GraphQL input the server expects. It picks the
 * shipping or ship-to-store variant of DeliveryOptionInput by the selection's subtype. Nullable
 * fields go through Optional.presentIfNotNull, so a null becomes Absent and is left out of the
 * request rather than sent as an explicit null.
 */
package com.mirivo.checkout.model.graphql

import com.apollographql.apollo.api.Optional
import com.mirivo.checkout.features.delivery.DeliveryOptionInput
import com.mirivo.checkout.features.delivery.DeliverySelection
import com.mirivo.checkout.model.BoltUserAddress
import com.garvatro.graphql.generated.type.Address
import com.garvatro.graphql.generated.type.AmountInput
import com.garvatro.graphql.generated.type.ShipToStoreInput
import com.garvatro.graphql.generated.type.ShippingOptionInput

/**
 * Both branches copy amount and currency from the cost's full amount view. userAddress is read
 * only by the ship-to-store branch, which builds one Address from two sources: the shopper's name,
 * phone, email and company come from userAddress, while the street, locality, region and postal
 * code come from the store. That branch also sends a fixed method string instead of one taken from
 * the selection.
 */
internal fun DeliverySelection.toDeliveryOptionInput(
    userAddress: BoltUserAddress
): DeliveryOptionInput? = when (this) {
    is DeliverySelection.SelectedShipToAddressOption -> DeliveryOptionInput.Shipping(
        value = ShippingOptionInput(
            cost = AmountInput(
                amount = value.cost.fullAmountView.amount,
                currency = value.cost.fullAmountView.currency
            ),
            method = value.shippingMethod,
            reference = Optional.presentIfNotNull(value.reference),
            signature = Optional.presentIfNotNull(value.signature),
            estimatedDeliveryDate = Optional.presentIfNotNull(value.estimatedDeliveryDate)
        )
    )

    is DeliverySelection.SelectedShipToStoreOption -> DeliveryOptionInput.ShipToStore(
        value = ShipToStoreInput(
            cost = AmountInput(
                amount = value.cost.fullAmountView.amount,
                currency = value.cost.fullAmountView.currency
            ),
            method = "ship_to_store",
            signature = value.signature,
            reference = Optional.presentIfNotNull(value.reference),
            storeName = Optional.presentIfNotNull(value.storeName),
            address = Address(
                firstName = Optional.presentIfNotNull(userAddress.firstName),
                lastName = Optional.presentIfNotNull(userAddress.lastName),
                phone = Optional.presentIfNotNull(userAddress.phone),
                email = Optional.presentIfNotNull(userAddress.email),
                streetAddress1 = value.address.fullStoreAddressView.streetAddress1,
                streetAddress2 = Optional.presentIfNotNull(value.address.fullStoreAddressView.streetAddress2),
                locality = value.address.fullStoreAddressView.locality,
                region = value.address.fullStoreAddressView.region,
                postalCode = value.address.fullStoreAddressView.postalCode,
                countryCode = Optional.presentIfNotNull(value.address.fullStoreAddressView.countryCode),
                country = Optional.presentIfNotNull(value.address.fullStoreAddressView.country),
                company = Optional.presentIfNotNull(userAddress.company)

            ),
            distance = value.distance,
            distanceUnit = value.distanceUnit
        )
    )

    // With no selection there is nothing to send, so the result is null and callers must handle
    // that case through the nullable return type.
    DeliverySelection.None -> null
}
