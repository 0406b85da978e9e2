/*
 * Converts between the JSON of an in-store pickup option and its fragment model, in both
 * directions. The outer adapter reads and writes eight named fields and hands the cost,
 * pickupAddress and tax objects to the nested Cost, PickupAddress and Tax adapters. Each nested
 * adapter reads only __typename itself, rewinds the reader, and lets a shared fragment adapter
 * read the rest of the same JSON object. Writing mirrors this: __typename is written first, then
 * the fragment adapter adds its fields to the same object.
 */
package com.garvatro.graphql.generated.fragment

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.type.DistanceUnit
import com.garvatro.graphql.generated.type.adapter.DistanceUnit_ResponseAdapter

/**
 * Response adapters for the in-store pickup option fragment.
 */
object FullInStorePickupOptionViewImpl_ResponseAdapter {
  /**
   * Adapter for [FullInStorePickupOptionView].
   */
  @StabilityInferred(parameters = 0)
  object FullInStorePickupOptionView :
      Adapter<com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView> {
    /**
     * selectName reports a field by its position in this list, so "cost" is 0 and "tax" is 7; the
     * when branches in fromJson depend on this exact order.
     */
    val RESPONSE_NAMES: List<String> = listOf("cost", "signature", "storeName", "distance",
        "distanceUnit", "reference", "pickupAddress", "tax")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView {
      // Every slot starts as null so that fromJson can tell afterwards which fields the JSON
      // supplied, whatever order they arrived in.
      var _cost: com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.Cost? = null
      var _signature: String? = null
      var _storeName: String? = null
      var _distance: Double? = null
      var _distanceUnit: DistanceUnit? = null
      var _reference: String? = null
      var _pickupAddress:
          com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.PickupAddress? = null
      var _tax: com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.Tax? = null
      // Fields may arrive in any order; any selectName result not matched by a branch below ends
      // the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object so that the Cost adapter can rewind over it and
          // read it a second time.
          0 -> _cost = Cost.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _signature = StringAdapter.fromJson(reader, customScalarAdapters)
          // storeName may be JSON null, so it uses the nullable string adapter and is never forced
          // non-null below.
          2 -> _storeName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _distance = DoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> _distanceUnit = DistanceUnit_ResponseAdapter.fromJson(reader, customScalarAdapters)
          5 -> _reference = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _pickupAddress = PickupAddress.obj(true).fromJson(reader, customScalarAdapters)
          // nullable() accepts a JSON null for tax and skips the Tax adapter in that case.
          7 -> _tax = Tax.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // !! throws a NullPointerException for each required field the JSON did not supply; only
      // storeName and tax may be missing or null.
      return com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView(cost = _cost!!,
          signature = _signature!!, storeName = _storeName, distance = _distance!!, distanceUnit =
          _distanceUnit!!, reference = _reference!!, pickupAddress = _pickupAddress!!, tax = _tax)
    }

    /**
     * Field names are written in a fixed order, each directly followed by its value; without the
     * name call before it, a value would be written outside any key.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView,
    ) {
      writer.name("cost")
      Cost.obj(true).toJson(writer, customScalarAdapters, value.cost)
      writer.name("signature")
      StringAdapter.toJson(writer, customScalarAdapters, value.signature)
      writer.name("storeName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.storeName)
      writer.name("distance")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.distance)
      writer.name("distanceUnit")
      DistanceUnit_ResponseAdapter.toJson(writer, customScalarAdapters, value.distanceUnit)
      writer.name("reference")
      StringAdapter.toJson(writer, customScalarAdapters, value.reference)
      writer.name("pickupAddress")
      PickupAddress.obj(true).toJson(writer, customScalarAdapters, value.pickupAddress)
      writer.name("tax")
      // A null tax is written through nullable() as a JSON null, not omitted, so the tax key is
      // always present in the output.
      Tax.obj(true).nullable().toJson(writer, customScalarAdapters, value.tax)
    }
  }

  /**
   * Adapter for [Cost].
   */
  @StabilityInferred(parameters = 0)
  object Cost : Adapter<com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.Cost> {
    /**
     * This adapter reads only __typename itself; the amount fields come from the shared fragment
     * adapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.Cost {
      // This stays null if __typename is missing, and the !! in the return then throws.
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding returns the reader to the start of this object, so the fragment adapter sees
      // every field again, including those the loop above passed over.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)
      // The model keeps the type name and the parsed amount fragment side by side.
      return com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.Cost(_typename!!,
          fullAmountView)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.Cost,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its fields into the object that is already open, so the output
      // is one flat object with __typename followed by the amount fields.
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters,
          value.fullAmountView)
    }
  }

  /**
   * Adapter for [PickupAddress].
   */
  @StabilityInferred(parameters = 0)
  object PickupAddress :
      Adapter<com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.PickupAddress> {
    /**
     * As with Cost, only __typename is read here; the address fields are left for the store
     * address fragment adapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.PickupAddress {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind, the address fragment would start reading where the __typename loop
      // stopped and would miss the fields before that point.
      reader.rewind()
      val fullStoreAddressView =
          FullStoreAddressViewImpl_ResponseAdapter.FullStoreAddressView.fromJson(reader,
          customScalarAdapters)
      return com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.PickupAddress(_typename!!,
          fullStoreAddressView)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.PickupAddress,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The address fields are written into the same JSON object right after __typename.
      FullStoreAddressViewImpl_ResponseAdapter.FullStoreAddressView.toJson(writer,
          customScalarAdapters, value.fullStoreAddressView)
    }
  }

  /**
   * Adapter for [Tax].
   */
  @StabilityInferred(parameters = 0)
  object Tax : Adapter<com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.Tax> {
    /**
     * Tax is read the same way as Cost and reuses the same amount fragment adapter, so both
     * produce the same shape of amount data.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.Tax {
      var _typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This rewind lets the amount fragment read the whole tax object again from its start.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)
      return com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.Tax(_typename!!,
          fullAmountView)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView.Tax,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The amount fields follow __typename inside the tax object; a null tax never gets this far
      // because nullable() handles it first.
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters,
          value.fullAmountView)
    }
  }
}
