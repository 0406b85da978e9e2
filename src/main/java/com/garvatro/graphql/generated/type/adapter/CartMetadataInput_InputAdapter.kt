/*
 * Serializes one cart metadata pair as "key" and "value" string members of a GraphQL input object;
 * parsing is refused.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.garvatro.graphql.generated.type.CartMetadataInput

/**
 * Writes this input's fields only. The caller opens and closes the enclosing object with obj().
 */
object CartMetadataInput_InputAdapter : Adapter<CartMetadataInput> {
  /**
   * Always throws, so this adapter can't be used on response data.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CartMetadataInput {
    // Write-only input type.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CartMetadataInput,
  ) {
    // For example, key "gift" and value "yes" write "key":"gift","value":"yes", in that order.
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
