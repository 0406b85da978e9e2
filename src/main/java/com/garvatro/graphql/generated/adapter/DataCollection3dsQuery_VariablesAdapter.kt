/*
 * Writes the variables of DataCollection3dsQuery as one "request" entry, whose value
 * DataCollection3dsRequest_InputAdapter writes as a nested object.
 */
package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.DataCollection3dsQuery
import com.garvatro.graphql.generated.type.adapter.DataCollection3dsRequest_InputAdapter

public object DataCollection3dsQuery_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: DataCollection3dsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Only a name and its value are written here, so the caller must already have opened the
    // variables object.
    writer.name("request")
    DataCollection3dsRequest_InputAdapter.obj().toJson(writer, customScalarAdapters, value.request)
  }
}
