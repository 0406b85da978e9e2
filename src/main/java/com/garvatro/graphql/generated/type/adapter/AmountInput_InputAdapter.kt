/*
 * Writes an AmountInput as two members inside a JSON object that the caller has already opened; it
 * never reads one back.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.garvatro.graphql.generated.type.AmountInput

/**
 * Both fields are required. For example, amount 500 and currency "USD" write
 * "amount":500,"currency":"USD".
 */
object AmountInput_InputAdapter : Adapter<AmountInput> {
  /**
   * Throws on every call, so this adapter can't parse a response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AmountInput {
    // Write-only input type.
    throw IllegalStateException("Input type used in output position")
  }

  /**
   * Writes no begin or end of object itself; wrapping the adapter with obj() supplies them.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AmountInput,
  ) {
    // The key order is fixed: amount first, then currency.
    writer.name("amount")
    IntAdapter.toJson(writer, customScalarAdapters, value.amount)
    writer.name("currency")
    StringAdapter.toJson(writer, customScalarAdapters, value.currency)
  }
}
