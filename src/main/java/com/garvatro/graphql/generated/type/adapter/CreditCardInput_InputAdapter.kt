/*
 * Writes a CreditCardInput's id, token and expiry as GraphQL input fields. All three are Optional
 * and each is written only when Present, so a value with every field Absent writes no keys.
 * Lookup3dsRequest_InputAdapter embeds it through obj() as the creditCard object. Parsing one
 * throws.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.garvatro.graphql.generated.type.CreditCardInput

object CreditCardInput_InputAdapter : Adapter<CreditCardInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreditCardInput {
    // This is an input-only type, so reading it is not supported.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CreditCardInput,
  ) {
    if (value.id is Optional.Present) {
      writer.name("id")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.id)
    }
    if (value.token is Optional.Present) {
      writer.name("token")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.token)
    }
    // expiry is sent as an uninterpreted string; its format is not checked here.
    if (value.expiry is Optional.Present) {
      writer.name("expiry")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.expiry)
    }
  }
}
