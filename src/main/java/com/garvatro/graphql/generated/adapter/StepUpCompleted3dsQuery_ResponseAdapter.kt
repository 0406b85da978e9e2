/*
 * Reads and writes the Data of StepUpCompleted3dsQuery, which carries one required Boolean,
 * stepUpCompleted3ds.
 */
package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.garvatro.graphql.generated.StepUpCompleted3dsQuery

public object StepUpCompleted3dsQuery_ResponseAdapter {
  public object Data : Adapter<StepUpCompleted3dsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "stepUpCompleted3ds"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StepUpCompleted3dsQuery.Data {
      var _stepUpCompleted3ds: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter produces a non-null Boolean, so the local stays null only when the name
          // never appears.
          0 -> _stepUpCompleted3ds = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Because null here means absent, a response without stepUpCompleted3ds throws through
      // missingField. For {"stepUpCompleted3ds":false} the result is false, not missing, since the
      // elvis check fires only on null.
      return StepUpCompleted3dsQuery.Data(
        stepUpCompleted3ds = _stepUpCompleted3ds ?: missingField(reader, "stepUpCompleted3ds")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StepUpCompleted3dsQuery.Data,
    ) {
      writer.name("stepUpCompleted3ds")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.stepUpCompleted3ds)
    }
  }
}
