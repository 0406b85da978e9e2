package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

/**
 *
 * Pickup option input data
 */
data class PickupOptionInput(
  /**
   * Pickup cost
   */
  val cost: AmountInput,
  /**
   * Method name
   */
  val method: String,
  /**
   * Signature
   */
  val signature: String,
  /**
   * Reference
   */
  val reference: Optional<String?> = Optional.Absent,
  /**
   * Store name
   */
  val storeName: Optional<String?> = Optional.Absent,
  /**
   * Pickup window open
   */
  val pickupWindowOpen: Optional<Int?> = Optional.Absent,
  /**
   * Pickup window close
   */
  val pickupWindowClose: Optional<Int?> = Optional.Absent,
  /**
   * Pickup address
   */
  val pickupAddress: Address,
  /**
   * Distance
   */
  val distance: Double,
  /**
   * Distance unit
   */
  val distanceUnit: DistanceUnit,
)
