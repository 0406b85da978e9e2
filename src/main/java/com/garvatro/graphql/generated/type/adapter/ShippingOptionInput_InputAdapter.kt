/*
 * Writes a ShippingOptionInput as the name/value pairs inside a JSON object for a GraphQL request.
 * The braces are supplied by the obj() wrapper that callers use. Only cost and method are
 * required. The other five keys are each written only when their Optional is Present. Reading is
 * unsupported and throws.
 */
package com.garvatro.graphql.generated.type.adapter

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.optional
import com.garvatro.graphql.generated.type.ShippingOptionInput

@StabilityInferred(parameters = 0)
public object ShippingOptionInput_InputAdapter : Adapter<ShippingOptionInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ShippingOptionInput {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ShippingOptionInput,
  ) {
    // cost is a non-null amount object and is always the first key written.
    writer.name("cost")
    AmountInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.cost)

    writer.name("method")
    StringAdapter.toJson(writer, customScalarAdapters, value.method)

    if (value.reference is Optional.Present) {
      writer.name("reference")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.reference)
    }

    // signature is optional and nullable here, unlike in PickupOptionInput and ShipToStoreInput,
    // where it is always written.
    if (value.signature is Optional.Present) {
      writer.name("signature")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.signature)
    }

    if (value.estimatedDeliveryDate is Optional.Present) {
      writer.name("estimatedDeliveryDate")
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters,
          value.estimatedDeliveryDate)
    }

    // Present(true) writes true, Present(null) writes null, and Absent writes nothing.
    if (value.discountedByMembership is Optional.Present) {
      writer.name("discountedByMembership")
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters,
          value.discountedByMembership)
    }

    // taxAmount reuses the amount adapter with nullable() added, so Present(null) writes null,
    // which the always-present cost cannot do. Absent omits the key.
    if (value.taxAmount is Optional.Present) {
      writer.name("taxAmount")
      AmountInput_InputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters,
          value.taxAmount)
    }
  }
}
