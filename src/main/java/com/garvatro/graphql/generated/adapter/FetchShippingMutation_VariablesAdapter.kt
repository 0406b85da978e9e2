/*
 * Turns a FetchShippingMutation's variables into JSON for Apollo: toJson writes the single
 * "request" key and passes its value to the request's input adapter, while fromJson always throws.
 */
package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.FetchShippingMutation
import com.garvatro.graphql.generated.type.adapter.FetchShippingRequest_InputAdapter

object FetchShippingMutation_VariablesAdapter : Adapter<FetchShippingMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FetchShippingMutation {
    // Variables are only sent, never read back.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FetchShippingMutation,
  ) {
    // Only the key is written here, so the caller must already have opened the enclosing object;
    // the next line writes its value.
    writer.name("request")
    FetchShippingRequest_InputAdapter.obj().toJson(writer, customScalarAdapters, value.request)
  }
}
