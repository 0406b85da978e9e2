/*
 * Converts GraphQL JSON responses to and from FullShippingOptionView fragment objects, using
 * Apollo adapters. The outer adapter reads the object's fields by their index in a name list and
 * hands the nested cost and tax objects to the Cost and Tax adapters. Those two adapters read
 * __typename, rewind the reader, and let the FullAmountView adapter parse the same object again.
 * Writing follows the same field order, and each nested object gets __typename followed by the
 * FullAmountView fields in one flat object.
 */
package com.garvatro.graphql.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object FullShippingOptionViewImpl_ResponseAdapter {
  object FullShippingOptionView :
      Adapter<com.garvatro.graphql.generated.fragment.FullShippingOptionView> {
    /**
     * selectName returns a position in this list, and the when branches in fromJson map 0 to cost
     * through 6 to tax, so reordering the list without changing the branches would store values in
     * the wrong variables.
     */
    val RESPONSE_NAMES: List<String> = listOf("cost", "shippingMethod", "reference",
        "signature", "estimatedDeliveryDate", "discountedByMembership", "tax")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullShippingOptionView {
      var cost: com.garvatro.graphql.generated.fragment.FullShippingOptionView.Cost? = null
      var shippingMethod: String? = null
      var reference: String? = null
      var signature: String? = null
      var estimatedDeliveryDate: String? = null
      var discountedByMembership: Boolean? = null
      var tax: com.garvatro.graphql.generated.fragment.FullShippingOptionView.Tax? = null
      // Fields may arrive in any order; each pass stores one field, and any result other than 0 to
      // 6 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) wraps Cost in a buffered object adapter, which is what allows Cost.fromJson
          // to call rewind and read the same object twice.
          0 -> cost = Cost.obj(true).fromJson(reader, customScalarAdapters)
          1 -> shippingMethod = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> reference = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> signature = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> estimatedDeliveryDate = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          5 -> discountedByMembership = NullableBooleanAdapter.fromJson(reader,
              customScalarAdapters)
          // Unlike cost, tax is wrapped in nullable(), so a JSON null here leaves tax null instead
          // of being parsed as an object.
          6 -> tax = Tax.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on cost, shippingMethod, reference and signature throws a NullPointerException if
      // any of them was absent, while the last three stay null when missing.
      return com.garvatro.graphql.generated.fragment.FullShippingOptionView(
        cost = cost!!,
        shippingMethod = shippingMethod!!,
        reference = reference!!,
        signature = signature!!,
        estimatedDeliveryDate = estimatedDeliveryDate,
        discountedByMembership = discountedByMembership,
        tax = tax
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.fragment.FullShippingOptionView,
    ) {
      // No beginObject or endObject appears here, because the enclosing braces come from the
      // object wrapper that the caller applies.
      writer.name("cost")
      Cost.obj(true).toJson(writer, customScalarAdapters, value.cost)
      writer.name("shippingMethod")
      StringAdapter.toJson(writer, customScalarAdapters, value.shippingMethod)
      writer.name("reference")
      StringAdapter.toJson(writer, customScalarAdapters, value.reference)
      writer.name("signature")
      StringAdapter.toJson(writer, customScalarAdapters, value.signature)
      writer.name("estimatedDeliveryDate")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.estimatedDeliveryDate)
      writer.name("discountedByMembership")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.discountedByMembership)
      writer.name("tax")
      Tax.obj(true).nullable().toJson(writer, customScalarAdapters, value.tax)
    }
  }

  object Cost : Adapter<com.garvatro.graphql.generated.fragment.FullShippingOptionView.Cost> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullShippingOptionView.Cost {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding moves the reader back to the start of this object so FullAmountView sees every
      // field, including __typename; this relies on the buffering from obj(true).
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)
      return com.garvatro.graphql.generated.fragment.FullShippingOptionView.Cost(
        __typename = __typename!!,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.fragment.FullShippingOptionView.Cost,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // FullAmountView writes its fields into the same open object right after __typename, so the
      // output is one flat object rather than a nested one.
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters,
          value.fullAmountView)
    }
  }

  /**
   * Reads and writes the same way as Cost; the only difference is that its caller wraps it in
   * nullable().
   */
  object Tax : Adapter<com.garvatro.graphql.generated.fragment.FullShippingOptionView.Tax> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullShippingOptionView.Tax {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same rewind as in Cost, so the FullAmountView adapter reads the tax object from its start.
      reader.rewind()
      val fullAmountView = FullAmountViewImpl_ResponseAdapter.FullAmountView.fromJson(reader,
          customScalarAdapters)
      return com.garvatro.graphql.generated.fragment.FullShippingOptionView.Tax(
        __typename = __typename!!,
        fullAmountView = fullAmountView
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.fragment.FullShippingOptionView.Tax,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FullAmountViewImpl_ResponseAdapter.FullAmountView.toJson(writer, customScalarAdapters,
          value.fullAmountView)
    }
  }
}
