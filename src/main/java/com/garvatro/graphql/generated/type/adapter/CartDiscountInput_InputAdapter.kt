/*
 * Serializes one cart discount as the keys of a JSON object. The braces come from the obj()
 * wrapper in CartCreateInput's discounts list. amount and discountType are written on every call,
 * and the five text fields between them only when their Optional is Present.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.present

object CartDiscountInput_InputAdapter : com.apollographql.apollo.api.Adapter<com.garvatro.graphql.generated.type.CartDiscountInput> {
  /**
   * Throws on any call, since discounts are only ever sent as input.
   */
  override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): com.garvatro.graphql.generated.type.CartDiscountInput = error("Input type used in output position")

  override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.type.CartDiscountInput) {
    writer.name("amount")
    com.apollographql.apollo.api.IntAdapter.toJson(writer, customScalarAdapters, value.amount)
    // An Absent code omits the key entirely, whereas Present(null) sends "code": null.
    if (value.code is com.apollographql.apollo.api.Optional.Present) {
      writer.name("code")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.code)
    }
    if (value.reference is com.apollographql.apollo.api.Optional.Present) {
      writer.name("reference")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.reference)
    }
    if (value.description is com.apollographql.apollo.api.Optional.Present) {
      writer.name("description")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.description)
    }
    if (value.detailsURL is com.apollographql.apollo.api.Optional.Present) {
      writer.name("detailsURL")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.detailsURL)
    }
    if (value.category is com.apollographql.apollo.api.Optional.Present) {
      writer.name("category")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.category)
    }
    // discountType is written after all the guarded fields, so it is always the last key of the
    // discount object.
    writer.name("discountType")
    com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.discountType)
  }
}
