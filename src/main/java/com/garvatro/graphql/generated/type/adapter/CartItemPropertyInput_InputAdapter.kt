/*
 * Writes a CartItemPropertyInput as GraphQL input fields and refuses to read one back. toJson
 * writes only name/value pairs, so the surrounding braces must come from the caller, for example
 * an obj() wrapper. The required name and value are always written. Each Optional field is written
 * only when Present, so an Absent field leaves out its key, while Present(null) writes an explicit
 * JSON null.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import com.garvatro.graphql.generated.type.CartItemPropertyInput

object CartItemPropertyInput_InputAdapter : Adapter<CartItemPropertyInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CartItemPropertyInput {
    // Input types only travel from client to server, so any attempt to parse one throws
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CartItemPropertyInput,
  ) {
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    // Example: with nameID Absent and color Present(null), the output is
    // "name":…,"value":…,"color":null, and the nameID and valueID keys do not appear at all.
    if (value.nameID is Optional.Present) {
      writer.name("nameID")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.nameID)
    }
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
    if (value.valueID is Optional.Present) {
      writer.name("valueID")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.valueID)
    }
    if (value.color is Optional.Present) {
      writer.name("color")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.color)
    }
    if (value.display is Optional.Present) {
      writer.name("display")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.display)
    }
  }
}
