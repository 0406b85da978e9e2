/*
 * Wraps the GraphQL mutation that sends a Lookup3dsRequest and gets back one Lookup3ds result
 * object, for the Apollo Kotlin runtime. The runtime sends the companion's id, document and name
 * and writes the request through the variables adapter. It reads the reply through the response
 * adapter into Data and its nested Lookup3ds. Because this is a mutation, rootField builds against
 * the schema Mutation type rather than Query.
 */
package com.garvatro.graphql.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.adapter.Lookup3dsMutation_ResponseAdapter
import com.garvatro.graphql.generated.adapter.Lookup3dsMutation_VariablesAdapter
import com.garvatro.graphql.generated.selections.Lookup3dsMutationSelections
import com.garvatro.graphql.generated.type.Lookup3dsRequest

data class Lookup3dsMutation(
  val request: Lookup3dsRequest
) : Mutation<Lookup3dsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    Lookup3dsMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * The response adapter fills Data and then the nested Lookup3ds from the object under the
   * lookup3ds key.
   */
  override fun adapter(): Adapter<Data> = Lookup3dsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
        name = "data",
        type = com.garvatro.graphql.generated.type.Mutation.type
      )
      .selections(Lookup3dsMutationSelections.__root)
      .build()

  /**
   * Perform a 3DS lookup and return the response.
   */
  data class Data(
    val lookup3ds: Lookup3ds
  ) : Mutation.Data

  /**
   * Holds the six fields selected in OPERATION_DOCUMENT, in the same order. transactionID and both
   * booleans are non-null, while stepUpURL, jwtPayload and cardHolderInfoMessage may be null in
   * the reply.
   */
  data class Lookup3ds(
    val transactionID: String,
    val verificationRequired: Boolean,
    val stepUpURL: String?,
    val jwtPayload: String?,
    val authenticationFailed: Boolean,
    val cardHolderInfoMessage: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "36dfb8403d87df0ca839cb7be8b7a83b42ec6444973cab6759fa34a1391edc80"

    /**
     * The query or mutation executed by this operation.
     */
    val OPERATION_DOCUMENT: String
      get() =
        """mutation Lookup3ds(${'$'}request: Lookup3dsRequest!) { lookup3ds(request: ${'$'}request) { transactionID verificationRequired stepUpURL jwtPayload authenticationFailed cardHolderInfoMessage } }"""

    const val OPERATION_NAME: String = "Lookup3ds"
  }
}
