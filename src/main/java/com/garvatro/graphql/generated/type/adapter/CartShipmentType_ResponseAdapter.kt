/*
 * Converts the CartShipmentType enum to and from its JSON string, reading through safeValueOf and
 * writing the enum's rawValue.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.garvatro.graphql.generated.type.CartShipmentType

object CartShipmentType_ResponseAdapter : Adapter<CartShipmentType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CartShipmentType {
    val rawValue = reader.nextString()
    // The !! throws if the reader yields null, and safeValueOf decides how an unrecognized string
    // maps.
    return CartShipmentType.safeValueOf(rawValue!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CartShipmentType,
  ) {
    writer.value(value.rawValue)
  }
}
