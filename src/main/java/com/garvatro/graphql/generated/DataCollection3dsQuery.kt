/*
 * Wraps one GraphQL query that sends a DataCollection3dsRequest and receives a single nullable
 * string, in the shape the Apollo Kotlin runtime expects. The runtime reads id, document and name
 * from the companion constants. It writes the request variable through the generated variables
 * adapter and decodes the reply with the response adapter into Data. rootField ties the schema
 * Query type to the generated selection set, so that response fields line up with Data.
 */
package com.garvatro.graphql.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.adapter.DataCollection3dsQuery_ResponseAdapter
import com.garvatro.graphql.generated.adapter.DataCollection3dsQuery_VariablesAdapter
import com.garvatro.graphql.generated.selections.DataCollection3dsQuerySelections
import com.garvatro.graphql.generated.type.DataCollection3dsRequest

data class DataCollection3dsQuery(
  val request: DataCollection3dsRequest
) : Query<DataCollection3dsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes the whole query object, not just request, so the adapter can read the property
    // itself; withDefaultValues is forwarded unchanged.
    DataCollection3dsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = DataCollection3dsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.garvatro.graphql.generated.type.Query.type
      )
      .selections(DataCollection3dsQuerySelections.__root)
      .build()

  /**
   * dataCollection3ds is nullable, so a null value in the reply decodes without error and callers
   * must handle it.
   */
  data class Data(
    val dataCollection3ds: String?
  ) : Query.Data

  companion object {
    const val OPERATION_ID: String =
        "f585f01f0533c24ff6bf7667ca99e1c3518cdd5da57db9aac8307ced9eb56fdc"

    /**
     * The query or mutation executed by this operation.
     */
    val OPERATION_DOCUMENT: String
      get() =
        """query DataCollection3ds(${'$'}request: DataCollection3dsRequest!) { dataCollection3ds(request: ${'$'}request) }"""

    const val OPERATION_NAME: String = "DataCollection3ds"
  }
}
