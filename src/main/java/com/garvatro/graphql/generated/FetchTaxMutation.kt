/*
 * Describes a GraphQL mutation that sends one FetchTaxRequest and receives tax for the subtotal,
 * for the chosen delivery option if there is one, and for each item. The Apollo runtime identifies
 * the operation through id(), document() and name(), which all return constants from the companion
 * object. It writes the `request` variable through serializeVariables and parses the reply into
 * Data with the adapter from adapter(). rootField() describes the same response shape as a
 * selection tree.
 */
package com.garvatro.graphql.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.adapter.FetchTaxMutation_ResponseAdapter
import com.garvatro.graphql.generated.adapter.FetchTaxMutation_VariablesAdapter
import com.garvatro.graphql.generated.fragment.FullAmountView
import com.garvatro.graphql.generated.fragment.FullInStorePickupOptionView
import com.garvatro.graphql.generated.fragment.FullShipToStoreOptionView
import com.garvatro.graphql.generated.fragment.FullShippingOptionView
import com.garvatro.graphql.generated.selections.FetchTaxMutationSelections
import com.garvatro.graphql.generated.type.FetchTaxRequest

data class FetchTaxMutation(
  val request: FetchTaxRequest,
) : Mutation<FetchTaxMutation.Data> {
  /**
   * Returns the fixed operation hash, which Apollo can send to identify the operation in place of
   * the full document text.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * withDefaultValues is not passed to the variables adapter, so the JSON written is the same
   * whichever value is given.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean): Unit = FetchTaxMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  /**
   * obj() wraps the Data adapter so it reads and writes a JSON object, here the response's "data"
   * object.
   */
  override fun adapter(): Adapter<Data> = FetchTaxMutation_ResponseAdapter.Data.obj()

  /**
   * Roots the selection tree at "data" on the Mutation type, mirroring the fields in
   * OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.garvatro.graphql.generated.type.Mutation.type
  )
    .selections(FetchTaxMutationSelections.root)
    .build()

  data class Data(
    val fetchTax: FetchTax,
  ) : Mutation.Data

  data class FetchTax(
    val subTotalTax: SubTotalTax,
    val deliveryOption: DeliveryOption?,
    val items: List<Item>,
  )

  /**
   * __typename is read alongside the fragment spread so the parser can check the fragment's Amount
   * type condition.
   */
  data class SubTotalTax(
    val __typename: String,
    val fullAmountView: FullAmountView,
  )

  /**
   * Only the view whose type condition matches __typename is filled. For example, a ShippingOption
   * fills fullShippingOptionView and leaves the other two null.
   */
  data class DeliveryOption(
    val __typename: String,
    val fullShippingOptionView: FullShippingOptionView?,
    val fullInStorePickupOptionView: FullInStorePickupOptionView?,
    val fullShipToStoreOptionView: FullShipToStoreOptionView?,
  )

  data class Item(
    val taxAmount: TaxAmount,
  )

  data class TaxAmount(
    val __typename: String,
    val fullAmountView: FullAmountView,
  )

  companion object {
    const val OPERATION_ID: String =
        "e3a7ba431b3fa156b09dedba42533be0ee834831a2dab138a46720216f41f612"

    /**
     * ${'$'} yields a literal dollar sign, because a bare $ would start Kotlin string
     * interpolation.
     */
    const val OPERATION_DOCUMENT: String =
        "mutation FetchTax(${'$'}request: FetchTaxRequest!) { fetchTax(request: ${'$'}request) { subTotalTax { __typename ...FullAmountView } deliveryOption { __typename ...FullShippingOptionView ...FullInStorePickupOptionView ...FullShipToStoreOptionView } items { taxAmount { __typename ...FullAmountView } } } }  fragment FullAmountView on Amount { amount currency currencySymbol }  fragment FullShippingOptionView on ShippingOption { cost { __typename ...FullAmountView } shippingMethod reference signature estimatedDeliveryDate discountedByMembership tax { __typename ...FullAmountView } }  fragment FullStoreAddressView on AddressResult { streetAddress1 streetAddress2 streetAddress3 streetAddress4 locality region postalCode countryCode country }  fragment FullInStorePickupOptionView on InStorePickupOption { cost { __typename ...FullAmountView } signature storeName distance distanceUnit signature reference pickupAddress { __typename ...FullStoreAddressView } tax { __typename ...FullAmountView } }  fragment FullShipToStoreOptionView on ShipToStoreOption { cost { __typename ...FullAmountView } signature storeName distance distanceUnit signature reference address { __typename ...FullStoreAddressView } tax { __typename ...FullAmountView } }"

    const val OPERATION_NAME: String = "FetchTax"
  }
}
