package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

/**
 * Optional fields default to Absent, so they are left out of the input unless set; unlike pickup,
 * no window fields exist.
 */
data class ShipToStoreInput(
  /**
   * Ship to store cost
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
   * Store address
   */
  val address: Address,
  /**
   * Distance
   */
  val distance: Double,
  /**
   * Distance unit
   */
  val distanceUnit: DistanceUnit,
)
