/*
 * Writes a ShipToStoreInput as the name/value pairs of a JSON object for a GraphQL request. The
 * braces come from the obj() wrapper that callers apply. Required fields are always written, while
 * reference and storeName are written only when Present. The keys match PickupOptionInput except
 * that the store's location goes under address and there are no pickup window fields. Reading is
 * unsupported and throws.
 */
package com.garvatro.graphql.generated.type.adapter

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.optional
import com.garvatro.graphql.generated.type.ShipToStoreInput

@StabilityInferred(parameters = 0)
public object ShipToStoreInput_InputAdapter : Adapter<ShipToStoreInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ShipToStoreInput {
    // Fails on any read, since this type only travels in requests.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ShipToStoreInput,
  ) {
    writer.name("cost")
    AmountInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.cost)

    writer.name("method")
    StringAdapter.toJson(writer, customScalarAdapters, value.method)

    writer.name("signature")
    StringAdapter.toJson(writer, customScalarAdapters, value.signature)

    // Absent omits the key, Present(null) writes "reference": null, and Present("A1") writes
    // "reference": "A1".
    if (value.reference is Optional.Present) {
      writer.name("reference")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.reference)
    }

    if (value.storeName is Optional.Present) {
      writer.name("storeName")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.storeName)
    }

    // The address object is required, so it is written on every call.
    writer.name("address")
    Address_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.address)

    writer.name("distance")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.distance)

    writer.name("distanceUnit")
    DistanceUnit_ResponseAdapter.toJson(writer, customScalarAdapters, value.distanceUnit)
  }
}
