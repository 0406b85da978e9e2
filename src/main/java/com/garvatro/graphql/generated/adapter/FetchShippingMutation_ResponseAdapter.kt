/*
 * Converts the fetchShipping mutation's JSON response to and from FetchShippingMutation model
 * objects, with one Adapter object per nesting level. Data reads the top-level fetchShipping
 * object, FetchShipping reads its two arrays, and ShippingOption and ShipToStoreOption read each
 * array element. Each option's cost, and each store option's address, goes to Cost, Cost1 or
 * Address. Those three read __typename, rewind the reader and pass the same JSON object to a
 * fragment adapter. In fromJson, missing nullable fields stay null, while missing required fields
 * fail at the !! checks after the read loop. toJson writes fields back in the order of
 * RESPONSE_NAMES.
 */
package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DoubleAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.FetchShippingMutation
import com.garvatro.graphql.generated.fragment.FullAmountViewImpl_ResponseAdapter
import com.garvatro.graphql.generated.fragment.FullStoreAddressViewImpl_ResponseAdapter
import com.garvatro.graphql.generated.type.DistanceUnit
import com.garvatro.graphql.generated.type.adapter.DistanceUnit_ResponseAdapter

object FetchShippingMutation_ResponseAdapter {
  object Data : Adapter<FetchShippingMutation.Data> {
    /**
     * The position of each name in this list is the index that selectName returns, so the branches
     * of the when in fromJson must keep the same order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "fetchShipping"
    )

    /**
     * Loops over the object's names until selectName returns no listed index; if a name appears
     * twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FetchShippingMutation.Data {
      var fetchShipping: FetchShippingMutation.FetchShipping? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Plain obj() wraps FetchShipping so it opens and closes the nested JSON object; no
          // buffering is needed because FetchShipping never rewinds.
          0 -> fetchShipping = FetchShipping.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the response lacks fetchShipping, this !! throws a NullPointerException instead of
      // building a Data with a null field.
      return FetchShippingMutation.Data(
        fetchShipping = fetchShipping!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FetchShippingMutation.Data) {
      writer.name("fetchShipping")
      // The value is written under the name just emitted, so the name call must come first.
      FetchShipping.obj().toJson(writer, customScalarAdapters, value.fetchShipping)
    }
  }

  object FetchShipping : Adapter<FetchShippingMutation.FetchShipping> {
    val RESPONSE_NAMES: List<String> = listOf(
      "shippingOptions",
      "shipToStoreOptions"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FetchShippingMutation.FetchShipping {
      var shippingOptions: List<FetchShippingMutation.ShippingOption>? = null
      var shipToStoreOptions: List<FetchShippingMutation.ShipToStoreOption>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies the wrapped ShippingOption adapter to each
          // element in turn; an empty array gives an empty list, not null.
          0 -> shippingOptions = ShippingOption.obj().list().fromJson(reader, customScalarAdapters)
          1 -> shipToStoreOptions = ShipToStoreOption.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both lists are required, so the response must contain both arrays, even when they are
      // empty.
      return FetchShippingMutation.FetchShipping(
        shippingOptions = shippingOptions!!,
        shipToStoreOptions = shipToStoreOptions!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FetchShippingMutation.FetchShipping) {
      writer.name("shippingOptions")
      ShippingOption.obj().list().toJson(writer, customScalarAdapters, value.shippingOptions)

      writer.name("shipToStoreOptions")
      ShipToStoreOption.obj().list().toJson(writer, customScalarAdapters, value.shipToStoreOptions)
    }
  }

  object ShippingOption : Adapter<FetchShippingMutation.ShippingOption> {
    val RESPONSE_NAMES: List<String> = listOf(
      "cost",
      "shippingMethod",
      "reference",
      "signature",
      "estimatedDeliveryDate",
      "discountedByMembership"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FetchShippingMutation.ShippingOption {
      var cost: FetchShippingMutation.Cost? = null
      var shippingMethod: String? = null
      var reference: String? = null
      var signature: String? = null
      var estimatedDeliveryDate: String? = null
      var discountedByMembership: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the cost object so that Cost.fromJson can rewind inside it; an
          // unbuffered reader could not go back over fields it has already consumed.
          0 -> cost = Cost.obj(true).fromJson(reader, customScalarAdapters)
          1 -> shippingMethod = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> reference = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> signature = StringAdapter.fromJson(reader, customScalarAdapters)
          // estimatedDeliveryDate and discountedByMembership use nullable adapters, so a JSON null
          // or an absent key both end as null in the model.
          4 -> estimatedDeliveryDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> discountedByMembership = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only the first four fields are forced with !!; the last two pass through as they are.
      return FetchShippingMutation.ShippingOption(
        cost = cost!!,
        shippingMethod = shippingMethod!!,
        reference = reference!!,
        signature = signature!!,
        estimatedDeliveryDate = estimatedDeliveryDate,
        discountedByMembership = discountedByMembership
      )
    }

    /**
     * Writes every field, including nulls through the nullable adapters, so a round trip keeps
     * absent optional values as explicit nulls.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FetchShippingMutation.ShippingOption) {
      writer.name("cost")
      Cost.obj(true).toJson(writer, customScalarAdapters, value.cost)

      writer.name("shippingMethod")
      StringAdapter.toJson(writer, customScalarAdapters, value.shippingMethod)

      writer.name("reference")
      StringAdapter.toJson(writer, customScalarAdapters, value.reference)

      writer.name("signature")
      StringAdapter.toJson(writer, customScalarAdapters, value.signature)

      writer.name("estimatedDeliveryDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.estimatedDeliveryDate)

      writer.name("discountedByMembership")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.discountedByMembership)
    }
  }

  /**
   * Reads a cost object in two passes: first only __typename, then the whole object again through
   * the FullAmountView fragment adapter.
   */
  object Cost : Adapter<FetchShippingMutation.Cost> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FetchShippingMutation.Cost {
      var __typename: String? = null
      while (true) {
        // Every other name in this object is skipped on the first pass, because only __typename is
        // listed.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Moves back to the start of the buffered object, which works only because the caller
      // wrapped this adapter with obj(true).
      reader.rewind() // Read the __typename from the fragment(s)

      // The fragment adapter reads the same fields again and returns the fragment's own model.
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader, customScalarAdapters)
      return FetchShippingMutation.Cost(
        __typename = __typename!!,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FetchShippingMutation.Cost) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields straight into the current object after __typename, with no
      // extra name or nesting level.
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * The order matches the when branches below: cost is 0 and address is 6.
   */
  object ShipToStoreOption : Adapter<FetchShippingMutation.ShipToStoreOption> {
    val RESPONSE_NAMES: List<String> = listOf(
      "cost",
      "signature",
      "storeName",
      "distance",
      "distanceUnit",
      "reference",
      "address"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FetchShippingMutation.ShipToStoreOption {
      var cost: FetchShippingMutation.Cost1? = null
      var signature: String? = null
      var storeName: String? = null
      var distance: Double? = null
      var distanceUnit: DistanceUnit? = null
      var reference: String? = null
      var address: FetchShippingMutation.Address? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Cost1 is a separate adapter because this cost maps to the FetchShippingMutation.Cost1
          // type; it reads the same way as Cost.
          0 -> cost = Cost1.obj(true).fromJson(reader, customScalarAdapters)
          1 -> signature = StringAdapter.fromJson(reader, customScalarAdapters)
          // storeName is the only nullable field here, so it is the only one not checked with !!
          // below.
          2 -> storeName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> distance = DoubleAdapter.fromJson(reader, customScalarAdapters)
          // The distance unit is converted by its own type adapter.
          4 -> distanceUnit = DistanceUnit_ResponseAdapter.fromJson(reader, customScalarAdapters)
          5 -> reference = StringAdapter.fromJson(reader, customScalarAdapters)
          // The address is buffered with obj(true) for the same reason as cost: Address rewinds
          // inside it.
          6 -> address = Address.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing distance, distanceUnit or other required field throws here, once the whole
      // object has been read.
      return FetchShippingMutation.ShipToStoreOption(
        cost = cost!!,
        signature = signature!!,
        storeName = storeName,
        distance = distance!!,
        distanceUnit = distanceUnit!!,
        reference = reference!!,
        address = address!!
      )
    }

    /**
     * The field order follows RESPONSE_NAMES, with cost first and address last.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FetchShippingMutation.ShipToStoreOption) {
      writer.name("cost")
      Cost1.obj(true).toJson(writer, customScalarAdapters, value.cost)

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
    }
  }

  /**
   * Follows the same two-pass read as Cost: __typename, then a rewind, then the FullAmountView
   * fragment. It differs only in the model type it builds.
   */
  object Cost1 : Adapter<FetchShippingMutation.Cost1> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FetchShippingMutation.Cost1 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding requires the buffered reader set up by Cost1.obj(true) in ShipToStoreOption.
      reader.rewind() // Read the __typename from the fragment(s)

      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader, customScalarAdapters)
      return FetchShippingMutation.Cost1(
        __typename = __typename!!,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FetchShippingMutation.Cost1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment fields are emitted into the same object after __typename.
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters, value.fullAmountView)
    }
  }

  /**
   * Reads the store address in two passes: __typename first, then the FullStoreAddressView
   * fragment over the same object.
   */
  object Address : Adapter<FetchShippingMutation.Address> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FetchShippingMutation.Address {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without buffering from Address.obj(true), this rewind could not go back over the address
      // fields.
      reader.rewind() // Read the __typename from the fragment(s)

      // The fragment adapter reads the address fields that the first pass skipped.
      val fullStoreAddressView = FullStoreAddressViewImpl_ResponseAdapter.FullStoreAddressView.fromJson(reader, customScalarAdapters)
      return FetchShippingMutation.Address(
        __typename = __typename!!,
        fullStoreAddressView = fullStoreAddressView
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FetchShippingMutation.Address) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writes the fragment's fields flat inside the address object, directly after __typename.
      FullStoreAddressViewImpl_ResponseAdapter.FullStoreAddressView.toJson(writer, customScalarAdapters, value.fullStoreAddressView)
    }
  }
}
