/*
 * Writes the variables of Lookup3dsMutation as a single "request" entry, which
 * Lookup3dsRequest_InputAdapter serializes through obj() so the input appears as a nested JSON
 * object.
 */
package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.Lookup3dsMutation
import com.garvatro.graphql.generated.type.adapter.Lookup3dsRequest_InputAdapter

public object Lookup3dsMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: Lookup3dsMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("request")
    Lookup3dsRequest_InputAdapter.obj().toJson(writer, customScalarAdapters, value.request)
  }
}
