/*
 * Converts the fetchTax mutation's JSON response to and from the FetchTaxMutation model classes,
 * with one nested adapter object for each selection level. Data reads the fetchTax field and
 * passes it to FetchTax. FetchTax passes subTotalTax, deliveryOption and each element of items to
 * SubTotalTax, DeliveryOption and Item, and Item uses TaxAmount. Objects that carry fragments
 * first read __typename, then rewind the reader so the fragment adapters can read the same JSON
 * object again from its start. Each fromJson collects fields into locals until selectName gives no
 * known index, then builds the model, and toJson writes the names back in a fixed order.
 */
package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes
import com.garvatro.graphql.generated.FetchTaxMutation
import com.garvatro.graphql.generated.fragment.FullAmountViewImpl_ResponseAdapter
import com.garvatro.graphql.generated.fragment.FullInStorePickupOptionViewImpl_ResponseAdapter
import com.garvatro.graphql.generated.fragment.FullShipToStoreOptionViewImpl_ResponseAdapter
import com.garvatro.graphql.generated.fragment.FullShippingOptionViewImpl_ResponseAdapter

public object FetchTaxMutation_ResponseAdapter {
  /**
   * @link [FetchTaxMutation.Data]
   */
  public object Data : Adapter<FetchTaxMutation.Data> {
    /**
     * The index selectName returns is a position in this list, so the `when` branches below must
     * stay in the same order as these names.
     */
    public val RESPONSE_NAMES: List<String> = listOf("fetchTax")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FetchTaxMutation.Data {
      var _fetchTax: FetchTaxMutation.FetchTax? = null
      // The loop keeps reading while selectName returns a listed index; any other result reaches
      // the else branch and ends the loop.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _fetchTax = FetchTax.obj()
            .fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // If fetchTax never appeared, the `!!` throws NullPointerException instead of building a
      // Data with a missing required field.
      return FetchTaxMutation.Data(
        fetchTax = _fetchTax!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FetchTaxMutation.Data,
    ) {
      writer.name("fetchTax")
      FetchTax.obj().toJson(writer, customScalarAdapters,
          value.fetchTax)
    }
  }

  /**
   * @link [FetchTaxMutation.FetchTax]
   */
  public object FetchTax : Adapter<FetchTaxMutation.FetchTax> {
    /**
     * Indexes 0, 1 and 2 map to the three branches in fromJson below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("subTotalTax", "deliveryOption", "items")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FetchTaxMutation.FetchTax {
      var _subTotalTax: FetchTaxMutation.SubTotalTax? = null
      var _deliveryOption: FetchTaxMutation.DeliveryOption? = null
      var _items: List<FetchTaxMutation.Item>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) asks for a buffered object because SubTotalTax.fromJson calls
          // reader.rewind(), which needs a reader that can replay the object.
          0 -> _subTotalTax = SubTotalTax.obj(true)
            .fromJson(reader, customScalarAdapters)
          // The nullable wrapper turns a JSON null into a Kotlin null. If the field is absent,
          // _deliveryOption also stays null without an error, unlike subTotalTax and items.
          1 -> _deliveryOption = DeliveryOption.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Reads a JSON array and decodes each element with Item, so an empty array gives an
          // empty list. Item does not rewind, so its objects are not buffered.
          2 -> _items = Item.obj().list().fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      // subTotalTax and items are required, and the `!!` throws if either was missing from the
      // response.
      return FetchTaxMutation.FetchTax(
        subTotalTax = _subTotalTax!!,
        deliveryOption = _deliveryOption,
        items = _items!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FetchTaxMutation.FetchTax,
    ) {
      writer.name("subTotalTax")
      SubTotalTax.obj(true).toJson(writer, customScalarAdapters,
          value.subTotalTax)
      writer.name("deliveryOption")
      // A null deliveryOption goes through the nullable wrapper, so it is written as JSON null
      // rather than being skipped.
      DeliveryOption.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.deliveryOption)
      writer.name("items")
      Item.obj().list().toJson(writer,
          customScalarAdapters, value.items)
    }
  }

  /**
   * @link [FetchTaxMutation.SubTotalTax]
   */
  public object SubTotalTax : Adapter<FetchTaxMutation.SubTotalTax> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FetchTaxMutation.SubTotalTax {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The typename loop has already consumed the object, so rewinding lets the fragment adapter
      // read from the first field again.
      reader.rewind()
      // The fragment adapter reads the amount fields from the same JSON object, so fullAmountView
      // always holds a value here.
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)
      return FetchTaxMutation.SubTotalTax(
        __typename = __typename!!,
        fullAmountView = fullAmountView
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FetchTaxMutation.SubTotalTax,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written directly into this object after __typename, with no name
      // or nested object around them.
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters,
          value.fullAmountView)
    }
  }

  /**
   * @link [FetchTaxMutation.DeliveryOption]
   */
  public object DeliveryOption : Adapter<FetchTaxMutation.DeliveryOption> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FetchTaxMutation.DeliveryOption {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Unlike the `!!` elsewhere, a missing __typename fails with IllegalStateException and this
      // message, because the type checks below need the value.
      check(__typename != null) {
        "__typename was not found"
      }
      // The rewind happens before each fragment read, because each fragment adapter consumes the
      // object from its start.
      reader.rewind()
      val fullShippingOptionView = run {
        // The fragment is decoded only when __typename satisfies the "ShippingOption" type
        // condition, evaluated with the current false variables and deferred fragment identifiers.
        // For example, __typename "InStorePickupOption" leaves this view null and fills only
        // fullInStorePickupOptionView.
        if (possibleTypes("ShippingOption").evaluate(customScalarAdapters.falseVariables, __typename,
            customScalarAdapters.deferredFragmentIdentifiers, null)) {
          FullShippingOptionViewImpl_ResponseAdapter.FullShippingOptionView.fromJson(reader,
              customScalarAdapters)
        } else {
          null
        }
      }
      // Without this rewind, the next fragment adapter would start wherever the previous one
      // stopped reading.
      reader.rewind()
      val fullInStorePickupOptionView = run {
        if (possibleTypes("InStorePickupOption").evaluate(customScalarAdapters.falseVariables, __typename,
            customScalarAdapters.deferredFragmentIdentifiers, null)) {
          FullInStorePickupOptionViewImpl_ResponseAdapter.FullInStorePickupOptionView.fromJson(reader,
              customScalarAdapters)
        } else {
          null
        }
      }
      reader.rewind()
      val fullShipToStoreOptionView = run {
        if (possibleTypes("ShipToStoreOption").evaluate(customScalarAdapters.falseVariables, __typename,
            customScalarAdapters.deferredFragmentIdentifiers, null)) {
          FullShipToStoreOptionViewImpl_ResponseAdapter.FullShipToStoreOptionView.fromJson(reader,
              customScalarAdapters)
        } else {
          null
        }
      }
      // At most the views whose type condition matched are non-null, so callers must check each
      // one before using it.
      return FetchTaxMutation.DeliveryOption(
        __typename = __typename,
        fullShippingOptionView = fullShippingOptionView,
        fullInStorePickupOptionView = fullInStorePickupOptionView,
        fullShipToStoreOptionView = fullShipToStoreOptionView
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FetchTaxMutation.DeliveryOption,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Each view is written only when present, and its fields go directly into this object after
      // __typename.
      if (value.fullShippingOptionView != null) {
        FullShippingOptionViewImpl_ResponseAdapter.FullShippingOptionView.toJson(writer,
            customScalarAdapters, value.fullShippingOptionView)
      }
      if (value.fullInStorePickupOptionView != null) {
        FullInStorePickupOptionViewImpl_ResponseAdapter.FullInStorePickupOptionView.toJson(writer,
            customScalarAdapters, value.fullInStorePickupOptionView)
      }
      if (value.fullShipToStoreOptionView != null) {
        FullShipToStoreOptionViewImpl_ResponseAdapter.FullShipToStoreOptionView.toJson(writer,
            customScalarAdapters, value.fullShipToStoreOptionView)
      }
    }
  }

  /**
   * @link [FetchTaxMutation.Item]
   */
  public object Item : Adapter<FetchTaxMutation.Item> {
    public val RESPONSE_NAMES: List<String> = listOf("taxAmount")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FetchTaxMutation.Item {
      var _taxAmount: FetchTaxMutation.TaxAmount? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // TaxAmount rewinds the reader in its fromJson, so its object is read buffered, just
          // like SubTotalTax.
          0 -> _taxAmount = TaxAmount.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }
      // A missing taxAmount makes the `!!` throw, so each element of items must carry one.
      return FetchTaxMutation.Item(
        taxAmount = _taxAmount!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FetchTaxMutation.Item,
    ) {
      writer.name("taxAmount")
      TaxAmount.obj(true).toJson(writer, customScalarAdapters,
          value.taxAmount)
    }
  }

  /**
   * @link [FetchTaxMutation.TaxAmount]
   */
  public object TaxAmount : Adapter<FetchTaxMutation.TaxAmount> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FetchTaxMutation.TaxAmount {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Like SubTotalTax, this rewinds after reading __typename so the amount fragment can decode
      // the same object again.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)
      return FetchTaxMutation.TaxAmount(
        __typename = __typename!!,
        fullAmountView = fullAmountView
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FetchTaxMutation.TaxAmount,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment fields follow __typename in the same JSON object, mirroring the order
      // fromJson reads them.
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters,
          value.fullAmountView)
    }
  }
}
