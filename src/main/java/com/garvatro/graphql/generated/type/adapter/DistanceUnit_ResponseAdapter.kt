/*
 * Converts DistanceUnit enum values to and from their JSON string form: writing uses each
 * constant's rawValue, and reading hands the string to safeValueOf.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.garvatro.graphql.generated.type.DistanceUnit

public object DistanceUnit_ResponseAdapter : Adapter<DistanceUnit> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DistanceUnit {
    // The !! throws NullPointerException if the JSON value is null, so this adapter only accepts a
    // non-null string.
    val rawValue = reader.nextString()!!
    return DistanceUnit.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DistanceUnit,
  ) {
    writer.value(value.rawValue)
  }
}
