package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.EnumType

enum class DistanceUnit(
  val rawValue: String,
) {
  KM("KM"),
  MILE("MILE"),
  /**
   * An enum value that the current client is not aware of.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType = EnumType("DistanceUnit", listOf("KM", "MILE"))

    fun knownValues(): Array<DistanceUnit> = arrayOf(
      KM,
      MILE,
    )

    /**
     * Matching is exact and case-sensitive, so "km" yields UNKNOWN__; no exception is ever thrown.
     */
    fun safeValueOf(rawValue: String): DistanceUnit = DistanceUnit.values().firstOrNull {
      it.rawValue == rawValue
    } ?: UNKNOWN__
  }
}
