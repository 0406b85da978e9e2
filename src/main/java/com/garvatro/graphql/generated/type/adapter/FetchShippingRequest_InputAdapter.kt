/*
 * Writes a FetchShippingRequest input into a GraphQL request. orderToken, shippingAddress and
 * requestSource are written on every call, each through its own adapter, and shipmentType only
 * when present. Reading is refused.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.optional
import com.garvatro.graphql.generated.type.FetchShippingRequest

object FetchShippingRequest_InputAdapter : Adapter<FetchShippingRequest> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FetchShippingRequest {
    // Every read throws, so this adapter can only write requests.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FetchShippingRequest,
  ) {
    // Only names and values are written here, so the enclosing braces must come from the caller,
    // as obj() supplies them for the nested address.
    writer.name("orderToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.orderToken)
    writer.name("shippingAddress")
    Address_InputAdapter.obj().toJson(writer, customScalarAdapters, value.shippingAddress)
    writer.name("requestSource")
    RequestSourceType_ResponseAdapter.toJson(writer, customScalarAdapters, value.requestSource)
    // Absent skips the key entirely, while Present(null) still writes the key and the nullable
    // wrapper emits null.
    if (value.shipmentType is Optional.Present) {
      writer.name("shipmentType")
      CartShipmentType_ResponseAdapter.nullable().optional().toJson(writer,
          customScalarAdapters, value.shipmentType)
    }
  }
}
