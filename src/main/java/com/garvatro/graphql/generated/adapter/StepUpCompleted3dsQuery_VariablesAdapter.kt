package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.garvatro.graphql.generated.StepUpCompleted3dsQuery

public object StepUpCompleted3dsQuery_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: StepUpCompleted3dsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Only the "orderToken" key and its string are written, so the caller must already have an
    // open object on the writer.
    writer.name("orderToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.orderToken)
  }
}
