/*
 * Serializes an Address input value into the fields of a GraphQL variables JSON object. It writes
 * keys and values only; the enclosing braces come from the obj() wrapper that calls it, such as
 * CartCreateInput's billingAddress. Each Optional field is written only when it is Present, so
 * Present(null) sends an explicit null and Absent leaves the key out. The four plain String fields
 * are written on every call, in the order of the statements below.
 */
package com.garvatro.graphql.generated.type.adapter

import com.apollographql.apollo.api.present

object Address_InputAdapter : com.apollographql.apollo.api.Adapter<com.garvatro.graphql.generated.type.Address> {
  /**
   * Throws IllegalStateException on any call. Input objects are only sent as variables and never
   * parsed from a response, so there is no decoding path.
   */
  override fun fromJson(reader: com.apollographql.apollo.api.json.JsonReader,
      customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters): com.garvatro.graphql.generated.type.Address = error("Input type used in output position")

  override fun toJson(writer: com.apollographql.apollo.api.json.JsonWriter,
      customScalarAdapters: com.apollographql.apollo.api.CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.type.Address) {
    // Example: firstName = Optional.present(null) writes "firstName": null, while
    // Optional.absent() writes nothing at all. This lets the server tell an explicit null apart
    // from a value that was not given.
    if (value.firstName is com.apollographql.apollo.api.Optional.Present) {
      writer.name("firstName")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.firstName)
    }
    if (value.lastName is com.apollographql.apollo.api.Optional.Present) {
      writer.name("lastName")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.lastName)
    }
    if (value.phone is com.apollographql.apollo.api.Optional.Present) {
      writer.name("phone")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.phone)
    }
    if (value.phoneNumber is com.apollographql.apollo.api.Optional.Present) {
      writer.name("phoneNumber")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.phoneNumber)
    }
    if (value.email is com.apollographql.apollo.api.Optional.Present) {
      writer.name("email")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.email)
    }
    if (value.emailAddress is com.apollographql.apollo.api.Optional.Present) {
      writer.name("emailAddress")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.emailAddress)
    }
    // streetAddress1 has no Optional check, so it is always written. An Address whose Optional
    // fields are all Absent yields exactly four keys: streetAddress1, locality, region and
    // postalCode.
    writer.name("streetAddress1")
    com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.streetAddress1)
    if (value.streetAddress2 is com.apollographql.apollo.api.Optional.Present) {
      writer.name("streetAddress2")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.streetAddress2)
    }
    writer.name("locality")
    com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.locality)
    writer.name("region")
    com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.region)
    writer.name("postalCode")
    com.apollographql.apollo.api.StringAdapter.toJson(writer, customScalarAdapters, value.postalCode)
    if (value.countryCode is com.apollographql.apollo.api.Optional.Present) {
      writer.name("countryCode")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.countryCode)
    }
    if (value.country is com.apollographql.apollo.api.Optional.Present) {
      writer.name("country")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.country)
    }
    if (value.company is com.apollographql.apollo.api.Optional.Present) {
      writer.name("company")
      com.apollographql.apollo.api.NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.company)
    }
  }
}
