package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.EnumType

/**
 *
 * Where the request originated
 */
enum class RequestSourceType(`rawValue`: String) {
  /**
   * Request came from checkout
   */
  CHECKOUT("CHECKOUT"),
  /**
   * Request from apple pay
   */
  APPLE_PAY("APPLE_PAY"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  val `rawValue`: String


  init {
    this.rawValue = `rawValue`
  }

  companion object {
    val type: EnumType = EnumType("RequestSourceType", listOf("CHECKOUT", "APPLE_PAY"))

    /**
     * UNKNOWN__ is left out because it is only a fallback for unmatched values, never a real
     * schema value.
     */
    fun knownValues(): Array<RequestSourceType> {
      return arrayOf(
          CHECKOUT,
          APPLE_PAY
      )
    }

    fun safeValueOf(`rawValue`: String): RequestSourceType {
      // Any raw string matching no constant yields UNKNOWN__ instead of throwing.
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
