/*
 * Holds the parsed Apollo fragment data for a ship-to-store option: cost, store name and address,
 * distance with its unit, and an optional tax, each nested object wrapping another fragment.
 */
package com.garvatro.graphql.generated.fragment

import com.apollographql.apollo.api.Fragment
import com.garvatro.graphql.generated.type.DistanceUnit

data class FullShipToStoreOptionView(
  val cost: Cost,
  val signature: String,
  val storeName: String?,
  val distance: Double,
  val distanceUnit: DistanceUnit,
  val reference: String,
  val address: Address,
  val tax: Tax?,
) : Fragment.Data {
  /**
   * Cost and Tax have the same shape, each pairing the GraphQL __typename with a FullAmountView.
   */
  data class Cost(
    val __typename: String,
    val fullAmountView: FullAmountView,
  )

  data class Address(
    val __typename: String,
    val fullStoreAddressView: FullStoreAddressView,
  )

  data class Tax(
    val __typename: String,
    val fullAmountView: FullAmountView,
  )
}
