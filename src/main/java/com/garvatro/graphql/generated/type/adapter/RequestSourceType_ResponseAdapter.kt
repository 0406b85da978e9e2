/*
 * Maps RequestSourceType enum values to and from JSON strings: toJson writes the constant's
 * rawValue, and fromJson passes the string it reads to safeValueOf.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.garvatro.graphql.generated.type.RequestSourceType

public object RequestSourceType_ResponseAdapter : Adapter<RequestSourceType> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RequestSourceType {
    // The result of nextString() is forced non-null with !!, so a JSON null here ends in
    // NullPointerException instead of an enum value.
    val rawValue = reader.nextString()!!
    return RequestSourceType.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RequestSourceType,
  ) {
    writer.value(value.rawValue)
  }
}
