/*
 * Writes a Lookup3dsRequest as GraphQL input fields and refuses to parse one. The two optional
 * addresses go through Address_InputAdapter only when Present, while creditCard, referenceID and
 * orderToken are required and always written. The card is nested by wrapping
 * CreditCardInput_InputAdapter in obj(), which supplies the object braces that adapter does not
 * write itself.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.garvatro.graphql.generated.type.Lookup3dsRequest

object Lookup3dsRequest_InputAdapter : Adapter<Lookup3dsRequest> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Lookup3dsRequest {
    // Reading an input type always throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Lookup3dsRequest,
  ) {
    if (value.billingAddress is Optional.Present) {
      writer.name("billingAddress")
      Address_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
          value.billingAddress)
    }
    if (value.shippingAddress is Optional.Present) {
      writer.name("shippingAddress")
      Address_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
          value.shippingAddress)
    }
    // There is no nullable() or present() here because creditCard is non-null and not Optional. It
    // is always written as an object, which is empty if all of the card's own fields are Absent.
    writer.name("creditCard")
    CreditCardInput_InputAdapter.obj().toJson(writer, customScalarAdapters,
        value.creditCard)
    // referenceID and orderToken use the non-null StringAdapter, so neither can be left out or set
    // to null.
    writer.name("referenceID")
    StringAdapter.toJson(writer, customScalarAdapters, value.referenceID)
    writer.name("orderToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.orderToken)
  }
}
