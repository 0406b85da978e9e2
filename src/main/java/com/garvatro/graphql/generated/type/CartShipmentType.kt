/*
 * Converts raw shipment type strings to enum constants, returning UNKNOWN__ for any string that
 * matches none.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.EnumType

enum class CartShipmentType(
  val rawValue: String,
) {
  DOOR_DELIVERY("DOOR_DELIVERY"),
  IN_STORE_PICKUP("IN_STORE_PICKUP"),
  SHIP_TO_STORE("SHIP_TO_STORE"),
  UNKNOWN("UNKNOWN"),
  /**
   * An enum value that the current client is not aware of.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Lists the four known names; UNKNOWN__ is left out here and in knownValues.
     */
    val type: EnumType = EnumType("CartShipmentType", listOf("DOOR_DELIVERY", "IN_STORE_PICKUP", "SHIP_TO_STORE", "UNKNOWN"))

    fun knownValues(): Array<CartShipmentType> = arrayOf(
      DOOR_DELIVERY,
      IN_STORE_PICKUP,
      SHIP_TO_STORE,
      UNKNOWN,
    )

    /**
     * Example: "SHIP_TO_STORE" yields SHIP_TO_STORE, while "PICKUP" yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): CartShipmentType = CartShipmentType.values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
