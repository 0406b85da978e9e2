/*
 * Writes a DimensionInput as width, height and depth integers plus a unit string. All four are
 * required, so every call emits exactly these four keys in this order.
 * CartShipmentInput_InputAdapter nests it as packageDimension. Reading throws because the type is
 * input-only.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.garvatro.graphql.generated.type.DimensionInput

object DimensionInput_InputAdapter : Adapter<DimensionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DimensionInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DimensionInput,
  ) {
    // IntAdapter takes a non-null Int. For example, width 30, height 20, depth 10 and unit "cm"
    // write "width":30,"height":20,"depth":10,"unit":"cm".
    writer.name("width")
    IntAdapter.toJson(writer, customScalarAdapters, value.width)
    writer.name("height")
    IntAdapter.toJson(writer, customScalarAdapters, value.height)
    writer.name("depth")
    IntAdapter.toJson(writer, customScalarAdapters, value.depth)
    writer.name("unit")
    StringAdapter.toJson(writer, customScalarAdapters, value.unit)
  }
}
