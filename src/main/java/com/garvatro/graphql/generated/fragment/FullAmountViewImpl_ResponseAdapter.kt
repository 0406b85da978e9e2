/*
 * Converts FullAmountView between Apollo JSON and the data class. fromJson reads fields by name
 * into nullable locals, in any order, and builds the object once the loop stops, throwing for any
 * field never seen. toJson writes the three name/value pairs back in a fixed order. Neither method
 * opens or closes the JSON object, so the reader or writer must already be inside it.
 */
package com.garvatro.graphql.generated.fragment

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

@StabilityInferred(parameters = 1)
object FullAmountViewImpl_ResponseAdapter {
  @StabilityInferred(parameters = 0)
  object FullAmountView : Adapter<com.garvatro.graphql.generated.fragment.FullAmountView> {
    /**
     * The when branches match on each name's position here, so reordering this list without
     * changing the branches would swap fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("amount", "currency", "currencySymbol")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullAmountView {
      var _amount: Int? = null

      var _currency: String? = null

      var _currencySymbol: String? = null

      while (true) {
        // selectName gives the position of the matched name, so "currency" gives 1 and is read as
        // a string. A name seen twice keeps its last value, and any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _amount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _currency = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _currencySymbol = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A field never seen leaves its local null, so missingField throws instead of
      // using a default.
      return com.garvatro.graphql.generated.fragment.FullAmountView(
        amount = _amount ?: missingField(reader, "amount"),
        currency = _currency ?: missingField(reader, "currency"),
        currencySymbol = _currencySymbol ?: missingField(reader, "currencySymbol")
      )
    }

    /**
     * Writes fields in RESPONSE_NAMES order, and each name call must come directly before its
     * value.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.fragment.FullAmountView
    ) {
      writer.name("amount")
      IntAdapter.toJson(writer, customScalarAdapters, value.amount)
      writer.name("currency")
      StringAdapter.toJson(writer, customScalarAdapters, value.currency)
      writer.name("currencySymbol")
      StringAdapter.toJson(writer, customScalarAdapters, value.currencySymbol)
    }
  }
}
