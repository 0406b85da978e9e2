/*
 * Describes one GraphQL mutation, FetchShipping, for Apollo Kotlin. It holds the request variable,
 * the query text, its name and id, and the nested Kotlin types that the response is read into.
 * When the mutation is sent, serializeVariables writes the request through the variables adapter.
 * The reply's data object is parsed into Data by the adapter that adapter() returns. rootField
 * gives the same selection tree as compiled data, rooted at the schema's Mutation type.
 */
package com.garvatro.graphql.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.adapter.FetchShippingMutation_ResponseAdapter
import com.garvatro.graphql.generated.adapter.FetchShippingMutation_VariablesAdapter
import com.garvatro.graphql.generated.fragment.FullAmountView
import com.garvatro.graphql.generated.fragment.FullStoreAddressView
import com.garvatro.graphql.generated.selections.FetchShippingMutationSelections
import com.garvatro.graphql.generated.type.DistanceUnit
import com.garvatro.graphql.generated.type.FetchShippingRequest

data class FetchShippingMutation(
  val request: FetchShippingRequest,
) : Mutation<FetchShippingMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    // The generated variables adapter receives this whole object and writes its fields as the
    // operation's variables.
    FetchShippingMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field-by-field Data adapter so that it reads a whole JSON object.
   */
  override fun adapter(): Adapter<Data> = FetchShippingMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.garvatro.graphql.generated.type.Mutation.type
  ).selections(selections = FetchShippingMutationSelections.root)
      .build()

  /**
   * The single field matches the one top-level selection, fetchShipping, in OPERATION_DOCUMENT.
   */
  data class Data(
    val fetchShipping: FetchShipping,
  ) : Mutation.Data

  data class FetchShipping(
    val shippingOptions: List<ShippingOption>,
    val shipToStoreOptions: List<ShipToStoreOption>,
  )

  /**
   * Only estimatedDeliveryDate and discountedByMembership are nullable here, so callers must
   * handle them being absent.
   */
  data class ShippingOption(
    val cost: Cost,
    val shippingMethod: String,
    val reference: String,
    val signature: String,
    val estimatedDeliveryDate: String?,
    val discountedByMembership: Boolean?,
  )

  /**
   * Cost and Cost1 have the same shape but belong to different selection paths:
   * shippingOptions.cost and shipToStoreOptions.cost. Each keeps the __typename that the document
   * requests next to the FullAmountView spread.
   */
  data class Cost(
    val __typename: String,
    val fullAmountView: FullAmountView,
  )

  data class ShipToStoreOption(
    val cost: Cost1,
    val signature: String,
    val storeName: String?,
    val distance: Double,
    val distanceUnit: DistanceUnit,
    val reference: String,
    val address: Address,
  )

  data class Cost1(
    val __typename: String,
    val fullAmountView: FullAmountView,
  )

  /**
   * The store address is held as the FullStoreAddressView fragment, so its fields are read through
   * that fragment's type.
   */
  data class Address(
    val __typename: String,
    val fullStoreAddressView: FullStoreAddressView,
  )

  companion object {
    const val OPERATION_ID: String =
        "bfcdd74e5b7ca4825f7d0b873b3b051d7e845419e7c95f606d1069fb3f459eb9"

    /**
     * This text must stay in step with the selections and the data classes above, because the
     * adapters parse replies into those shapes.
     */
    const val OPERATION_DOCUMENT: String = "mutation FetchShipping(\$request: FetchShippingRequest!) { fetchShipping(request: \$request) { shippingOptions { cost { __typename ...FullAmountView } shippingMethod reference signature estimatedDeliveryDate discountedByMembership } shipToStoreOptions { cost { __typename ...FullAmountView } signature storeName distance distanceUnit signature reference address { __typename ...FullStoreAddressView } } } }  fragment FullAmountView on Amount { amount currency currencySymbol }  fragment FullStoreAddressView on AddressResult { streetAddress1 streetAddress2 streetAddress3 streetAddress4 locality region postalCode countryCode country }"

    const val OPERATION_NAME: String = "FetchShipping"
  }
}
