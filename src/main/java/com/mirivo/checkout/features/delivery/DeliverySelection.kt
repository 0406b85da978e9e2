/*
 * Models the user's delivery pick: a ship-to-address option, a ship-to-store option, or nothing
 * chosen.
 */
package com.mirivo.checkout.features.delivery

import com.garvatro.graphql.generated.UpdateShippingAddressMutation

sealed class DeliverySelection {

    data class SelectedShipToAddressOption(
        val value: UpdateShippingAddressMutation.ShippingOption
    ) : DeliverySelection()

    data class SelectedShipToStoreOption(
        val value: UpdateShippingAddressMutation.ShipToStoreOption
    ) : DeliverySelection()

    /**
     * Maps to no delivery option at all.
     */
    object None : DeliverySelection()
}
