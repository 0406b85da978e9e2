/*
 * Writes a WeightInput's weight as an integer and its unit as a string into the enclosing JSON
 * object; it has no reading path.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.garvatro.graphql.generated.type.WeightInput

/**
 * Both fields are required. For example, weight 2 and unit "kg" write "weight":2,"unit":"kg".
 */
object WeightInput_InputAdapter : Adapter<WeightInput> {
  /**
   * Throws on every call, since input types are only written.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      WeightInput {
    // Write-only input type.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Opens no object of its own, so a JSON object must already be open on the writer.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: WeightInput,
  ) {
    writer.name("weight")
    IntAdapter.toJson(writer, customScalarAdapters, value.weight)
    writer.name("unit")
    StringAdapter.toJson(writer, customScalarAdapters, value.unit)
  }
}
