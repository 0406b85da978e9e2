/*
 * Serializes one cart line item as the keys of a JSON object; CartCreateInput's items list
 * supplies the surrounding braces through obj(). Required values are written on every call:
 * reference, name, totalAmount, unitPrice, quantity and the properties list. Each Optional value
 * is written only when it is Present. Nested inputs are handed on: properties entries go to
 * CartItemPropertyInput_InputAdapter, weight to WeightInput_InputAdapter, and shipment to
 * CartShipmentInput_InputAdapter, the same adapter CartCreateInput uses for its shipments list.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present

object CartItemInput_InputAdapter : com.apollographql.apollo.api.Adapter<com.garvatro.graphql.generated.type.CartItemInput> {
  /**
   * Throws IllegalStateException whenever it is called, because item inputs are never decoded from
   * a response.
   */
  override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): com.garvatro.graphql.generated.type.CartItemInput = error("Input type used in output position")

  override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.type.CartItemInput) {
    // reference and name use the non-null StringAdapter, so their values are plain Strings and
    // need no Optional check.
    writer.name("reference")
    com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.reference)
    writer.name("name")
    com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.name)
    if (value.description is com.apollographql.apollo.api.Optional.Present) {
      writer.name("description")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.description)
    }
    if (value.options is com.apollographql.apollo.api.Optional.Present) {
      writer.name("options")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.options)
    }
    // totalAmount, unitPrice and quantity are plain Ints written with IntAdapter. Nothing here
    // checks them against each other: unitPrice 250 and quantity 2 are sent as given, next to
    // whatever totalAmount holds.
    writer.name("totalAmount")
    com.apollographql.apollo.api.IntAdapter.toJson(writer, customScalarAdapters, value.totalAmount)
    writer.name("unitPrice")
    com.apollographql.apollo.api.IntAdapter.toJson(writer, customScalarAdapters, value.unitPrice)
    // Unlike totalAmount, taxAmount goes through NullableIntAdapter behind present(), so it can be
    // omitted or sent as an explicit null.
    if (value.taxAmount is com.apollographql.apollo.api.Optional.Present) {
      writer.name("taxAmount")
      com.apollographql.apollo.api.NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.taxAmount)
    }
    writer.name("quantity")
    com.apollographql.apollo.api.IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
    if (value.uom is com.apollographql.apollo.api.Optional.Present) {
      writer.name("uom")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.uom)
    }
    if (value.upc is com.apollographql.apollo.api.Optional.Present) {
      writer.name("upc")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.upc)
    }
    if (value.sku is com.apollographql.apollo.api.Optional.Present) {
      writer.name("sku")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.sku)
    }
    if (value.isbn is com.apollographql.apollo.api.Optional.Present) {
      writer.name("isbn")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.isbn)
    }
    if (value.brand is com.apollographql.apollo.api.Optional.Present) {
      writer.name("brand")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.brand)
    }
    if (value.manufacturer is com.apollographql.apollo.api.Optional.Present) {
      writer.name("manufacturer")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.manufacturer)
    }
    if (value.category is com.apollographql.apollo.api.Optional.Present) {
      writer.name("category")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.category)
    }
    // tags is written as a single nullable string, not as a list.
    if (value.tags is com.apollographql.apollo.api.Optional.Present) {
      writer.name("tags")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.tags)
    }
    writer.name("properties")
    // properties is a required list whose entries may be null. obj() gives each entry its own JSON
    // object, and an empty list writes [].
    CartItemPropertyInput_InputAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.properties)
    if (value.color is com.apollographql.apollo.api.Optional.Present) {
      writer.name("color")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.color)
    }
    if (value.size is com.apollographql.apollo.api.Optional.Present) {
      writer.name("size")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.size)
    }
    if (value.weight is com.apollographql.apollo.api.Optional.Present) {
      writer.name("weight")
      // present() unwraps a Present weight and nullable() writes null for Present(null). For a
      // non-null WeightInput, obj() adds the braces before WeightInput_InputAdapter writes its
      // keys.
      WeightInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.weight)
    }
    if (value.imageURL is com.apollographql.apollo.api.Optional.Present) {
      writer.name("imageURL")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.imageURL)
    }
    if (value.detailsURL is com.apollographql.apollo.api.Optional.Present) {
      writer.name("detailsURL")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.detailsURL)
    }
    if (value.taxable is com.apollographql.apollo.api.Optional.Present) {
      writer.name("taxable")
      // taxable uses NullableBooleanAdapter, so Present(false) writes false and Present(null)
      // writes null. Only Absent leaves the key out.
      com.apollographql.apollo.api.NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.taxable)
    }
    if (value.itemType is com.apollographql.apollo.api.Optional.Present) {
      writer.name("itemType")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.itemType)
    }
    if (value.shipmentType is com.apollographql.apollo.api.Optional.Present) {
      writer.name("shipmentType")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.shipmentType)
    }
    if (value.shipment is com.apollographql.apollo.api.Optional.Present) {
      writer.name("shipment")
      // A shipment given here is written as a full nested object inside this item. It is separate
      // from the cart-level shipments list, which serializes its own entries on its own.
      CartShipmentInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.shipment)
    }
    if (value.merchantProductID is com.apollographql.apollo.api.Optional.Present) {
      writer.name("merchantProductID")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.merchantProductID)
    }
    // merchantVariantID is the last key written. Every field before it is either required or
    // guarded, so an item whose Optionals are all Absent produces exactly six keys: reference,
    // name, totalAmount, unitPrice, quantity and properties.
    if (value.merchantVariantID is com.apollographql.apollo.api.Optional.Present) {
      writer.name("merchantVariantID")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.merchantVariantID)
    }
  }
}
