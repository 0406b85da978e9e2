/*
 * Serializes the variables of UpdateShippingAddressMutation as one "request" entry, whose value
 * UpdateShippingAddressRequest_InputAdapter writes as a nested object.
 */
package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.UpdateShippingAddressMutation
import com.garvatro.graphql.generated.type.adapter.UpdateShippingAddressRequest_InputAdapter

public object UpdateShippingAddressMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    value: UpdateShippingAddressMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writing a name needs a JSON object that is already open, and the caller must open it before
    // this call.
    writer.name("request")
    UpdateShippingAddressRequest_InputAdapter.obj().toJson(writer, customScalarAdapters, value.request)
  }
}
