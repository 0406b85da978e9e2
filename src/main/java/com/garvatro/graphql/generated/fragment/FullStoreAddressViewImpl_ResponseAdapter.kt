/*
 * Converts the FullStoreAddressView fragment between its JSON response form and the Kotlin data
 * object through Apollo's Adapter interface. fromJson reads fields by name into nullable locals,
 * in whatever order they arrive, and then builds the object, failing when a required field is
 * absent. toJson writes all nine fields back in one fixed order. Neither method opens or closes
 * the JSON object, so the caller must place the reader or writer inside it.
 */
package com.garvatro.graphql.generated.fragment

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

@StabilityInferred(parameters = 1)
public object FullStoreAddressViewImpl_ResponseAdapter {
  /**
   * @see [com.garvatro.graphql.generated.fragment.FullStoreAddressView]
   */
  @StabilityInferred(parameters = 0)
  public object FullStoreAddressView : Adapter<com.garvatro.graphql.generated.fragment.FullStoreAddressView> {
    /**
     * Position in this list is the branch number in fromJson. For example, selectName returning 4
     * means the reader is at "locality". Reordering or inserting names here without renumbering
     * the when branches would store values in the wrong variables.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "streetAddress1",
      "streetAddress2",
      "streetAddress3",
      "streetAddress4",
      "locality",
      "region",
      "postalCode",
      "countryCode",
      "country",
    )

    /**
     * The reader must already be inside the object, since this method never calls beginObject or
     * endObject. Each field is held in a nullable local until the loop ends, so the JSON order of
     * fields does not matter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): com.garvatro.graphql.generated.fragment.FullStoreAddressView {
      var _streetAddress1: String? = null
      var _streetAddress2: String? = null
      var _streetAddress3: String? = null
      var _streetAddress4: String? = null
      var _locality: String? = null
      var _region: String? = null
      var _postalCode: String? = null
      var _countryCode: String? = null
      var _country: String? = null
      // Loops until selectName yields an index outside 0..8. A name that appears twice simply
      // overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Required fields are read with StringAdapter and optional ones with
          // NullableStringAdapter, matching the nullability declared in
          // FullStoreAddressViewSelections.
          0 -> _streetAddress1 = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _streetAddress2 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _streetAddress3 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _streetAddress4 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _locality = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _region = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _postalCode = StringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _countryCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The four required fields, streetAddress1, locality, region and postalCode, go through
      // missingField if still null. For example, a response lacking region stops here rather than
      // building a partial object. Absent optional fields stay null.
      return com.garvatro.graphql.generated.fragment.FullStoreAddressView(
        streetAddress1 = _streetAddress1 ?: missingField(reader, "streetAddress1"),
        streetAddress2 = _streetAddress2,
        streetAddress3 = _streetAddress3,
        streetAddress4 = _streetAddress4,
        locality = _locality ?: missingField(reader, "locality"),
        region = _region ?: missingField(reader, "region"),
        postalCode = _postalCode ?: missingField(reader, "postalCode"),
        countryCode = _countryCode,
        country = _country,
      )
    }

    /**
     * Writes names and values only, so the caller must open and close the surrounding object.
     * Every field is written, including nulls for the five optional ones, in the same order as
     * RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.fragment.FullStoreAddressView,
    ) {
      writer.name("streetAddress1")
      StringAdapter.toJson(writer, customScalarAdapters, value.streetAddress1)
      writer.name("streetAddress2")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.streetAddress2)
      writer.name("streetAddress3")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.streetAddress3)
      writer.name("streetAddress4")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.streetAddress4)
      writer.name("locality")
      StringAdapter.toJson(writer, customScalarAdapters, value.locality)
      writer.name("region")
      StringAdapter.toJson(writer, customScalarAdapters, value.region)
      writer.name("postalCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.postalCode)
      writer.name("countryCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.countryCode)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
    }
  }
}
