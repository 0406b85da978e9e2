/*
 * Holds the inputs for a shipping fetch; shipment type defaults to Absent, so callers may leave it
 * out.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

data class FetchShippingRequest(
  val orderToken: String,
  val shippingAddress: Address,
  val requestSource: RequestSourceType,
  val shipmentType: Optional<CartShipmentType?> = Optional.Absent,
)
