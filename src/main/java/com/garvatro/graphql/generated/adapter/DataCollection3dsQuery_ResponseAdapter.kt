/*
 * Turns the JSON data object of DataCollection3dsQuery into its Data class and back, with a single
 * nullable string field. fromJson reads names until one falls outside RESPONSE_NAMES. toJson
 * writes the same field name, so output read back through fromJson gives the same value.
 */
package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.garvatro.graphql.generated.DataCollection3dsQuery

public object DataCollection3dsQuery_ResponseAdapter {
  public object Data : Adapter<DataCollection3dsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "dataCollection3ds"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DataCollection3dsQuery.Data {
      var _dataCollection3ds: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dataCollection3ds = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing name and a JSON null both leave dataCollection3ds null here, so nothing is
      // reported as missing, unlike the required fields in the other response adapters.
      return DataCollection3dsQuery.Data(dataCollection3ds = _dataCollection3ds)
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: DataCollection3dsQuery.Data,
    ) {
      writer.name("dataCollection3ds")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dataCollection3ds)
    }
  }
}
