/*
 * Wraps the GraphQL query that takes an order token and returns a non-null boolean, for the Apollo
 * Kotlin runtime. Its only variable is the plain String orderToken, which the variables adapter
 * writes as the $orderToken value declared String! in OPERATION_DOCUMENT. The response adapter
 * decodes the single field into Data. id, document and name come from the companion constants, and
 * rootField links the schema Query type to the generated selections.
 */
package com.garvatro.graphql.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.adapter.StepUpCompleted3dsQuery_ResponseAdapter
import com.garvatro.graphql.generated.adapter.StepUpCompleted3dsQuery_VariablesAdapter
import com.garvatro.graphql.generated.selections.StepUpCompleted3dsQuerySelections

/**
 * orderToken is a non-null Kotlin String, matching the String! declaration in the document, so
 * this class cannot send a null token.
 */
data class StepUpCompleted3dsQuery(
  val orderToken: String
) : Query<StepUpCompleted3dsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    StepUpCompleted3dsQuery_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = StepUpCompleted3dsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.garvatro.graphql.generated.type.Query.type
      )
      .selections(StepUpCompleted3dsQuerySelections.__root)
      .build()

  /**
   * Whether the 3DS step-up challenge for the given order token has been completed.
   */
  data class Data(
    val stepUpCompleted3ds: Boolean
  ) : Query.Data

  companion object {
    const val OPERATION_ID: String =
        "d2e4d923cbb6ea0a37653547a207fdee696debace99f350ed48c37ac09494c51"

    /**
     * The query or mutation executed by this operation.
     */
    val OPERATION_DOCUMENT: String
      get() =
        """query StepUpCompleted3ds(${'$'}orderToken: String!) { stepUpCompleted3ds(orderToken: ${'$'}orderToken) }"""

    const val OPERATION_NAME: String = "StepUpCompleted3ds"
  }
}
