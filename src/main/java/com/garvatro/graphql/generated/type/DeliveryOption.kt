/*
 * Declares a DeliveryOption union type whose members are ShippingOption, InStorePickupOption and
 * ShipToStoreOption.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.UnionType

class DeliveryOption {
  companion object {
    val type: UnionType = UnionType("DeliveryOption", ShippingOption.type, InStorePickupOption.type, ShipToStoreOption.type)
  }
}
