/*
 * Writes a CartShipmentInput as GraphQL input fields and refuses to read one. shippingMethod is
 * the only field written unconditionally; the other fourteen are Optional and are emitted only
 * when Present. Nested inputs such as the addresses, weights and dimension are handed to their own
 * input adapters. obj() turns each into a nested JSON object, nullable() lets Present(null) write
 * null, and present() unwraps the Optional. Keys come out in the order of the statements below.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.garvatro.graphql.generated.type.CartShipmentInput

object CartShipmentInput_InputAdapter : Adapter<CartShipmentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CartShipmentInput {
    // This is an input-only type, so reading it always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CartShipmentInput,
  ) {
    // The is-check decides whether the key appears at all; the adapter chain then writes either
    // the nested object or null for Present(null).
    if (value.shippingAddress is Optional.Present) {
      writer.name("shippingAddress")
      Address_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
          value.shippingAddress)
    }
    if (value.totalWeight is Optional.Present) {
      writer.name("totalWeight")
      WeightInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.totalWeight)
    }
    // shippingMethod uses the non-null StringAdapter and is required, so even when every other
    // field is Absent the output is the single shippingMethod key.
    writer.name("shippingMethod")
    StringAdapter.toJson(writer, customScalarAdapters, value.shippingMethod)
    if (value.carrier is Optional.Present) {
      writer.name("carrier")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.carrier)
    }
    if (value.reference is Optional.Present) {
      writer.name("reference")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.reference)
    }
    if (value.signature is Optional.Present) {
      writer.name("signature")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.signature)
    }
    if (value.service is Optional.Present) {
      writer.name("service")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.service)
    }
    if (value.expedited is Optional.Present) {
      writer.name("expedited")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.expedited)
    }
    // cost and taxAmount go through NullableIntAdapter and are written as plain JSON integers; for
    // example, Present(1250) writes "cost":1250, with no unit or decimal conversion here.
    if (value.cost is Optional.Present) {
      writer.name("cost")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.cost)
    }
    if (value.taxAmount is Optional.Present) {
      writer.name("taxAmount")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.taxAmount)
    }
    if (value.packageType is Optional.Present) {
      writer.name("packageType")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.packageType)
    }
    // packageWeight reuses WeightInput_InputAdapter like totalWeight, so both keys have the same
    // nested shape.
    if (value.packageWeight is Optional.Present) {
      writer.name("packageWeight")
      WeightInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.packageWeight)
    }
    // DimensionInput_InputAdapter writes width, height, depth and unit, all of them required, so a
    // Present dimension always carries all four keys.
    if (value.packageDimension is Optional.Present) {
      writer.name("packageDimension")
      DimensionInput_InputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.packageDimension)
    }
    // The date is passed through as a plain nullable string; nothing here parses or formats it.
    if (value.estimatedDeliveryDate is Optional.Present) {
      writer.name("estimatedDeliveryDate")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.estimatedDeliveryDate)
    }
    if (value.discountedByMembership is Optional.Present) {
      writer.name("discountedByMembership")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.discountedByMembership)
    }
  }
}
