/*
 * Holds the parsed result of a GraphQL fragment for one in-store pickup option, where each nested
 * wrapper pairs __typename with a reused fragment that carries the real fields.
 */
package com.garvatro.graphql.generated.fragment

import com.apollographql.apollo.api.Fragment
import com.garvatro.graphql.generated.type.DistanceUnit

// AUTO-GENERATED CODE
data class FullInStorePickupOptionView(
  val cost: Cost,
  val signature: String,
  val storeName: String?,
  val distance: Double,
  val distanceUnit: DistanceUnit,
  val reference: String,
  val pickupAddress: PickupAddress,
  val tax: Tax?,
) : Fragment.Data {
  data class Cost(
    val __typename: String,
    val fullAmountView: FullAmountView,
  )

  data class PickupAddress(
    val __typename: String,
    val fullStoreAddressView: FullStoreAddressView,
  )

  /**
   * Unlike Cost, this wrapper can be absent, because the tax property is nullable.
   */
  data class Tax(
    val __typename: String,
    val fullAmountView: FullAmountView,
  )
}
