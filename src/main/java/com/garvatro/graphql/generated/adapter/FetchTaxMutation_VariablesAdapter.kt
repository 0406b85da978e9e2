/*
 * Writes a FetchTaxMutation's variables as JSON for Apollo in the same way: one "request" key,
 * whose value the tax request's input adapter writes, while reading is refused by throwing.
 */
package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.FetchTaxMutation
import com.garvatro.graphql.generated.type.adapter.FetchTaxRequest_InputAdapter

object FetchTaxMutation_VariablesAdapter : Adapter<FetchTaxMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FetchTaxMutation {
    // Variables are only sent, never read back.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FetchTaxMutation,
  ) {
    writer.name("request")
    // obj() wraps the input adapter so that the request is written as a nested JSON object under
    // the key just named.
    FetchTaxRequest_InputAdapter.obj().toJson(writer, customScalarAdapters, value.request)
  }
}
