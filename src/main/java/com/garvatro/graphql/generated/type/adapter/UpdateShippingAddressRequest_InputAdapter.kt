/*
 * Serializes an UpdateShippingAddressRequest into a GraphQL JSON input object, one key at a time,
 * in a fixed order. Nested inputs and the requestSource value are handed to their own adapters,
 * and the object can be written but never read back.
 */
package com.garvatro.graphql.generated.type.adapter

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import com.garvatro.graphql.generated.type.UpdateShippingAddressRequest

// THIS FILE IS AUTO GENERATED; DO NOT MODIFY.
@StabilityInferred(parameters = 1)
public object UpdateShippingAddressRequest_InputAdapter : Adapter<UpdateShippingAddressRequest> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateShippingAddressRequest {
  	// Every call fails: this type can only be sent, so no JSON response is ever parsed into it.
  	throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateShippingAddressRequest,
  ) {
    // These four keys are always written, so each value must be non-null.
    writer.name("orderToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.orderToken)

    writer.name("shippingAddress")
    // obj() wraps the nested adapter so the address is written as a JSON object under this key.
    Address_InputAdapter.obj().toJson(writer, customScalarAdapters, value.shippingAddress)

    writer.name("requestSource")
    RequestSourceType_ResponseAdapter.toJson(writer, customScalarAdapters, value.requestSource)


    writer.name("currentCart")
    CartCreateInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.currentCart)

    // An Absent optional leaves its key out entirely. Present(null) writes an explicit JSON null,
    // because present() unwraps the value for the nullable adapter.
    if (value.currentStep is Optional.Present) {
      writer.name("currentStep")
      NullableStringAdapter.present()
          .toJson(writer, customScalarAdapters, value.currentStep)
    }
    if (value.loadMoreOptions is Optional.Present) {
      writer.name("loadMoreOptions")
      NullableBooleanAdapter.present()
          .toJson(writer, customScalarAdapters, value.loadMoreOptions)
    }
    if (value.estimatedDeliveryExperiment is Optional.Present) {
      writer.name("estimatedDeliveryExperiment")
      NullableBooleanAdapter.present()
          .toJson(writer, customScalarAdapters, value.estimatedDeliveryExperiment)
    }
  }
}
