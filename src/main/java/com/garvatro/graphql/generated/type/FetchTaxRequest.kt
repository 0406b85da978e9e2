/*
 * Holds the inputs for a tax fetch; the four Optional fields default to Absent.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

data class FetchTaxRequest(
  val orderToken: String,
  val requestSource: RequestSourceType,
  val shippingAddress: Address,
  val shippingOption: Optional<ShippingOptionInput?> = Optional.Absent,
  val pickupOption: Optional<PickupOptionInput?> = Optional.Absent,
  val shipToStoreOption: Optional<ShipToStoreInput?> = Optional.Absent,
  val isStaticShippingOption: Optional<Boolean?> = Optional.Absent,
)
