/*
 * Serializes the top-level cart creation input and hands nested values to the other input
 * adapters. items, shipments, discounts and metadata go through obj().list(), so each becomes a
 * JSON array of objects, and billingAddress goes through Address_InputAdapter. Required fields,
 * including all four lists, are written on every call even when a list is empty. Each Optional
 * field appears only when it is Present, and key order in the output follows the order of the
 * statements.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present

object CartCreateInput_InputAdapter : com.apollographql.apollo.api.Adapter<com.garvatro.graphql.generated.type.CartCreateInput> {
  /**
   * Always throws, because this type is only sent and never read back from a response.
   */
  override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): com.garvatro.graphql.generated.type.CartCreateInput = error("Input type used in output position")

  override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.type.CartCreateInput) {
    writer.name("totalAmount")
    com.apollographql.apollo.api.IntAdapter.toJson(writer, customScalarAdapters, value.totalAmount)
    writer.name("items")
    // obj() opens and closes a JSON object around each CartItemInput_InputAdapter call, since that
    // adapter writes only keys. list() wraps the objects in an array, so two items produce
    // [{...},{...}].
    CartItemInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.items)
    if (value.taxAmount is com.apollographql.apollo.api.Optional.Present) {
      writer.name("taxAmount")
      com.apollographql.apollo.api.NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.taxAmount)
    }
    if (value.billingAddress is com.apollographql.apollo.api.Optional.Present) {
      writer.name("billingAddress")
      // present() unwraps the Optional and nullable() writes JSON null for Present(null) without
      // calling the Address adapter. For a non-null address, obj() supplies the braces before
      // Address_InputAdapter writes its keys.
      Address_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.billingAddress)
    }
    writer.name("shipments")
    // Like items, shipments and discounts carry no Optional, so these keys appear in every
    // request.
    CartShipmentInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.shipments)
    writer.name("discounts")
    CartDiscountInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.discounts)
    writer.name("currency")
    com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.currency)
    if (value.orderDescription is com.apollographql.apollo.api.Optional.Present) {
      writer.name("orderDescription")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.orderDescription)
    }
    if (value.orderReference is com.apollographql.apollo.api.Optional.Present) {
      writer.name("orderReference")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.orderReference)
    }
    if (value.transactionReference is com.apollographql.apollo.api.Optional.Present) {
      writer.name("transactionReference")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.transactionReference)
    }
    if (value.cartURL is com.apollographql.apollo.api.Optional.Present) {
      writer.name("cartURL")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.cartURL)
    }
    if (value.displayID is com.apollographql.apollo.api.Optional.Present) {
      writer.name("displayID")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.displayID)
    }
    writer.name("metadata")
    CartMetadataInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.metadata)
    if (value.discountCode is com.apollographql.apollo.api.Optional.Present) {
      writer.name("discountCode")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.discountCode)
    }
  }
}
