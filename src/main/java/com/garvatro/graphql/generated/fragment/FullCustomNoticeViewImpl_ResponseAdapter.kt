/*
 * Converts FullCustomNoticeView between Apollo JSON and the data class. fromJson collects type and
 * notice by name into nullable locals, in either order, then builds the object. toJson writes both
 * fields back as type then notice. It works inside a JSON object that the caller has already
 * opened.
 */
package com.garvatro.graphql.generated.fragment

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

@StabilityInferred(parameters = 1)
object FullCustomNoticeViewImpl_ResponseAdapter {
  @StabilityInferred(parameters = 0)
  object FullCustomNoticeView : Adapter<com.garvatro.graphql.generated.fragment.FullCustomNoticeView> {
    /**
     * Position 0 is type and position 1 is notice, and the when branches depend on this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("type", "notice")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        com.garvatro.graphql.generated.fragment.FullCustomNoticeView {
      var _type: String? = null

      var _notice: String? = null

      while (true) {
        // For {"notice":"x","type":"y"}, selectName returns 1 and then 0, so input order does not
        // matter. Any result other than 0 or 1 stops reading.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _notice = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fields are required; a missing one throws via missingField.
      return com.garvatro.graphql.generated.fragment.FullCustomNoticeView(
        type = _type ?: missingField(reader, "type"),
        notice = _notice ?: missingField(reader, "notice")
      )
    }

    /**
     * Both values are plain strings, so customScalarAdapters is only passed through.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.garvatro.graphql.generated.fragment.FullCustomNoticeView
    ) {
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("notice")
      StringAdapter.toJson(writer, customScalarAdapters, value.notice)
    }
  }
}
