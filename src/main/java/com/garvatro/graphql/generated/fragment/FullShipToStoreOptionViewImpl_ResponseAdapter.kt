/*
 * Converts the JSON of a ship-to-store option to and from FullShipToStoreOptionView. The top
 * adapter reads the named fields in any order into local variables and then builds the object.
 * Cost, Address and Tax each read __typename, then rewind so that a shared fragment adapter can
 * parse the same JSON object a second time. Writing goes the other way: fields are emitted in a
 * fixed order, and the fragment adapters add their own fields into the same object.
 */
package com.garvatro.graphql.generated.fragment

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

object FullShipToStoreOptionViewImpl_ResponseAdapter {
  object FullShipToStoreOptionView :
      Adapter<com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView> {
    /**
     * Order matters here: selectName returns a position in this list, and the when branches 0 to 7
     * in fromJson rely on it, so inserting or reordering a name shifts every branch.
     */
    val RESPONSE_NAMES: List<String> = listOf("cost", "signature", "storeName", "distance",
        "distanceUnit", "reference", "address", "tax")

    /**
     * Fields may arrive in any order, and each matching name fills its variable; a repeated name
     * overwrites the value read earlier.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView {
      var cost: com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Cost? = null
      var signature: String? = null
      var storeName: String? = null
      var distance: Double? = null
      var distanceUnit: DistanceUnit? = null
      var reference: String? = null
      var address: com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Address? = null
      var tax: com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Tax? = null
      while(true) {
        // Any result outside 0–7 leaves the loop, and that is where reading this object's fields
        // stops.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) wraps the nested adapter for a JSON object, and the true flag asks for a
          // buffered reader, which the rewind() inside Cost, Address and Tax relies on.
          0 -> cost = Cost.obj(true).fromJson(reader, customScalarAdapters)
          1 -> signature = StringAdapter.fromJson(reader, customScalarAdapters)
          // storeName is the only field here read with a nullable string adapter, so a JSON null
          // is accepted for it.
          2 -> storeName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> distance = DoubleAdapter.fromJson(reader, customScalarAdapters)
          4 -> distanceUnit = DistanceUnit_ResponseAdapter.fromJson(reader, customScalarAdapters)
          5 -> reference = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> address = Address.obj(true).fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null for tax into a Kotlin null without calling Tax.fromJson.
          7 -> tax = Tax.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! turns a required field that is absent from the JSON into a NullPointerException,
      // while storeName and tax are passed on as read and may be null.
      return com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView(
        cost = cost!!,
        signature = signature!!,
        storeName = storeName,
        distance = distance!!,
        distanceUnit = distanceUnit!!,
        reference = reference!!,
        address = address!!,
        tax = tax
      )
    }

    /**
     * Writes every field, including null ones, in the same order as RESPONSE_NAMES; this method
     * does not open or close the enclosing object itself.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView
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
      writer.name("address")
      Address.obj(true).toJson(writer, customScalarAdapters, value.address)
      writer.name("tax")
      Tax.obj(true).nullable().toJson(writer, customScalarAdapters, value.tax)
    }
  }

  object Cost : Adapter<com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Cost> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads in two passes: __typename first, then a rewind lets FullAmountView parse the same
     * object from its start. For {"__typename":"X", ...} the first pass sets __typename to "X" and
     * the second hands the whole object to the fragment adapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Cost {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read again from the start of the object.
      reader.rewind()
      val fullAmountView =
          FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader, customScalarAdapters)

      return com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Cost(
        __typename = __typename!!,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Cost
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No new object is opened here, so the fragment's fields land beside __typename in the same
      // JSON object.
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters,
          value.fullAmountView)
    }
  }

  object Address :
      Adapter<com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Address> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Uses the same two-pass read as Cost, but the second pass goes to the store address fragment
     * adapter; a missing __typename makes the !! below throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Address {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read again from the start of the object.
      reader.rewind()
      val fullStoreAddressView =
          FullStoreAddressViewImpl_ResponseAdapter.FullStoreAddressView.fromJson(reader,
          customScalarAdapters)

      return com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Address(
        __typename = __typename!!,
        fullStoreAddressView = fullStoreAddressView
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Address
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The address fragment writes its fields into the object that already holds __typename.
      FullStoreAddressViewImpl_ResponseAdapter.FullStoreAddressView.toJson(writer,
          customScalarAdapters, value.fullStoreAddressView)
    }
  }

  object Tax : Adapter<com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Tax> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Mirrors Cost, and because of the outer nullable() wrapper it is reached only for a non-null
     * tax value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Tax {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read again from the start of the object.
      reader.rewind()
      val fullAmountView =
          FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader, customScalarAdapters)

      return com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Tax(
        __typename = __typename!!,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView.Tax
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters,
          value.fullAmountView)
    }
  }
}
