/*
 * Writes a PickupOptionInput as the name/value pairs of a JSON object for a GraphQL request. The
 * cost and pickupAddress objects are written by their own adapters wrapped with obj(), which
 * supplies their braces. Required fields are written unconditionally and in a fixed order. Each
 * Optional field is written only when it is Present. There is no read path: fromJson throws
 * because this type is only sent, never received.
 */
package com.garvatro.graphql.generated.type.adapter

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.optional
import com.garvatro.graphql.generated.type.PickupOptionInput

@StabilityInferred(parameters = 0)
public object PickupOptionInput_InputAdapter : Adapter<PickupOptionInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PickupOptionInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PickupOptionInput,
  ) {
    // cost is required, so a non-null amount object is always written.
    writer.name("cost")
    AmountInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.cost)

    writer.name("method")
    StringAdapter.toJson(writer, customScalarAdapters, value.method)

    // Unlike in ShippingOptionInput, signature here is a required String and is always written.
    writer.name("signature")
    StringAdapter.toJson(writer, customScalarAdapters, value.signature)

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

    // The pickup window bounds are nullable Ints. Absent omits the key, Present(null) writes null,
    // and Present(900) writes 900. The two bounds are checked separately, so one can be sent
    // without the other.
    if (value.pickupWindowOpen is Optional.Present) {
      writer.name("pickupWindowOpen")
      NullableIntAdapter.optional().toJson(writer, customScalarAdapters,
          value.pickupWindowOpen)
    }

    if (value.pickupWindowClose is Optional.Present) {
      writer.name("pickupWindowClose")
      NullableIntAdapter.optional().toJson(writer, customScalarAdapters,
          value.pickupWindowClose)
    }

    writer.name("pickupAddress")
    Address_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.pickupAddress)

    // distance is a required Double written as a JSON number. distanceUnit follows through its own
    // adapter, so the two keys always appear together.
    writer.name("distance")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.distance)

    writer.name("distanceUnit")
    DistanceUnit_ResponseAdapter.toJson(writer, customScalarAdapters, value.distanceUnit)
  }
}
