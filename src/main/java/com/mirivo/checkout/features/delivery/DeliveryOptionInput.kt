/*
 * Wraps three generated GraphQL delivery input types in one sealed type, so code can carry any
 * delivery choice as a single value.
 */
package com.mirivo.checkout.features.delivery

import com.garvatro.graphql.generated.type.PickupOptionInput
import com.garvatro.graphql.generated.type.ShipToStoreInput
import com.garvatro.graphql.generated.type.ShippingOptionInput

/**
 * Being sealed, a when expression over it can cover all three subclasses without an else branch.
 */
internal sealed class DeliveryOptionInput {

    data class Shipping(
        val value: ShippingOptionInput
    ) : DeliveryOptionInput()

    data class InStorePickup(
        val value: PickupOptionInput
    ) : DeliveryOptionInput()

    data class ShipToStore(
        val value: ShipToStoreInput
    ) : DeliveryOptionInput()
}
