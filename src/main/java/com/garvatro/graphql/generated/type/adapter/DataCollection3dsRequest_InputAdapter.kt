/*
 * Writes the two optional fields of a DataCollection3dsRequest, bin and creditCardId, as GraphQL
 * input fields; reading one throws. Each key appears only for Optional.Present, and Present(null)
 * is written as null.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.garvatro.graphql.generated.type.DataCollection3dsRequest

object DataCollection3dsRequest_InputAdapter : Adapter<DataCollection3dsRequest> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DataCollection3dsRequest {
    // This is an input-only type, so any read fails.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DataCollection3dsRequest,
  ) {
    if (value.bin is Optional.Present) {
      writer.name("bin")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.bin)
    }
    // The two fields do not depend on each other: setting only creditCardId writes just that one
    // key.
    if (value.creditCardId is Optional.Present) {
      writer.name("creditCardId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.creditCardId)
    }
  }
}
