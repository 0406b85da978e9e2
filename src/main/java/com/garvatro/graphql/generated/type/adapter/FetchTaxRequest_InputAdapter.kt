/*
 * Serializes a FetchTaxRequest into the name/value pairs of a JSON object for a GraphQL request.
 * Callers wrap it with obj(), as this code does for Address_InputAdapter, and obj() supplies the
 * surrounding braces. Nested inputs are passed to their own adapters. Required keys are written on
 * every call, and optional keys only when their Optional is Present. Reading is not supported, so
 * fromJson throws.
 */
package com.garvatro.graphql.generated.type.adapter

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.optional
import com.garvatro.graphql.generated.type.FetchTaxRequest

@StabilityInferred(parameters = 0)
public object FetchTaxRequest_InputAdapter : Adapter<FetchTaxRequest> {
  /**
   * Any attempt to read this type from a response fails at once, because it is only ever sent as
   * request input.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      FetchTaxRequest {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FetchTaxRequest,
  ) {
    // Each writer.name call must come directly before its value. orderToken, requestSource and
    // shippingAddress are written for every request.
    writer.name("orderToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.orderToken)

    writer.name("requestSource")
    RequestSourceType_ResponseAdapter.toJson(writer, customScalarAdapters, value.requestSource)

    writer.name("shippingAddress")
    Address_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.shippingAddress)

    // Absent leaves the key out entirely, while Present(null) writes "shippingOption": null, so
    // the server can tell an unset option from a cleared one. For example, a request with only
    // shippingOption set produces four keys.
    if (value.shippingOption is Optional.Present) {
      writer.name("shippingOption")
      ShippingOptionInput_InputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters,
          value.shippingOption)
    }

    if (value.pickupOption is Optional.Present) {
      writer.name("pickupOption")
      PickupOptionInput_InputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters,
          value.pickupOption)
    }

    if (value.shipToStoreOption is Optional.Present) {
      writer.name("shipToStoreOption")
      ShipToStoreInput_InputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters,
          value.shipToStoreOption)
    }

    if (value.isStaticShippingOption is Optional.Present) {
      writer.name("isStaticShippingOption")
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters,
          value.isStaticShippingOption)
    }
  }
}
