/*
 * Defines the UpdateShippingAddress mutation for the Apollo Kotlin client. It sends one
 * UpdateShippingAddressRequest variable and models the typed response. The runtime takes the query
 * text, id and name from the companion constants. It writes the request through the variables
 * adapter and parses the reply with the Data response adapter. The nested data classes mirror the
 * selection set one to one. Every field that spreads a fragment holds the server's __typename next
 * to the fragment object, so renaming a class or field here without changing the selection text
 * and adapters breaks parsing.
 */
package com.garvatro.graphql.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.adapter.UpdateShippingAddressMutation_ResponseAdapter
import com.garvatro.graphql.generated.adapter.UpdateShippingAddressMutation_VariablesAdapter
import com.garvatro.graphql.generated.fragment.FullAmountView
import com.garvatro.graphql.generated.fragment.FullCustomNoticeView
import com.garvatro.graphql.generated.fragment.FullStoreAddressView
import com.garvatro.graphql.generated.selections.UpdateShippingAddressMutationSelections
import com.garvatro.graphql.generated.type.DistanceUnit
import com.garvatro.graphql.generated.type.UpdateShippingAddressRequest

/**
 * Being a data class, two instances with equal request values compare equal, and the request is
 * the only state an instance carries.
 */
data class UpdateShippingAddressMutation(
    val request: UpdateShippingAddressRequest
) : Mutation<UpdateShippingAddressMutation.Data> {
    /**
     * Returns the same constant for every instance, whatever the request holds.
     */
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Writes nothing itself and passes withDefaultValues through unchanged, so the variables
     * adapter alone decides how request appears in the JSON variables.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        UpdateShippingAddressMutation_VariablesAdapter.serializeVariables(
            writer, this,
            customScalarAdapters, withDefaultValues
        )
    }

    /**
     * obj() wraps the Data adapter as an object adapter, which reads the whole
     * updateShippingAddress object into Data.
     */
    override fun adapter(): Adapter<Data> = UpdateShippingAddressMutation_ResponseAdapter.Data.obj()

    /**
     * Describes the selection tree under a root field named "data" whose type is the schema's
     * Mutation root, using the selections object that matches the document text.
     */
    override fun rootField(): CompiledField =
        CompiledField.Builder(
            name = "data",
            type = com.garvatro.graphql.generated.type.Mutation.type
        ).selections(UpdateShippingAddressMutationSelections.__root)
    .build()

    /**
     * Holds exactly one field, because the operation selects only updateShippingAddress at the top
     * level.
     */
    data class Data(
        val updateShippingAddress: UpdateShippingAddress
    ) : Mutation.Data

    /**
     * Nullable Kotlin types mark fields the response may leave null, while the two description
     * lists are never null but may be empty.
     */
    data class ShippingOption(
        val cost: Cost,
        val tax: Tax?,
        val displayPrice: DisplayPrice,
        val shippingMethod: String,
        val reference: String,
        val signature: String,
        val estimatedDeliveryDate: String?,
        val discountedByMembership: Boolean?,
        val descriptionView: List<DescriptionView>,
        val descriptionTooltips: List<DescriptionTooltip>,
        val default: Boolean?,
        val isStaticShipping: Boolean?
    )

    /**
     * rate is read as an Int, and each entry in items carries one taxAmount, each with its own
     * FullAmountView.
     */
    data class SubTotalTax(
        val rate: Int,
        val amount: Amount,
        val items: List<Item>
    )

    data class Amount(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    /**
     * The numbered classes it uses, such as Cost1 and Tax1, have the same shape as Cost and Tax
     * but stay separate types, one per selection path, so each option kind parses on its own.
     */
    data class InStorePickupOption(
        val cost: Cost1,
        val tax: Tax1?,
        val displayPrice: DisplayPrice1,
        val signature: String,
        val storeName: String?,
        val distance: Double,
        val distanceUnit: DistanceUnit,
        val reference: String,
        val pickupAddress: PickupAddress
    )

    data class Cost1(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    data class Tax1(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    data class DisplayPrice1(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    /**
     * target is an Int chosen by the server, and htmlContent is kept as a raw string.
     */
    data class DescriptionTooltip(
        val target: Int,
        val htmlContent: String
    )

    /**
     * Differs from InStorePickupOption by naming its store address "address" and by the optional
     * description string.
     */
    data class ShipToStoreOption(
        val cost: Cost2,
        val tax: Tax2?,
        val displayPrice: DisplayPrice2,
        val signature: String,
        val storeName: String?,
        val distance: Double,
        val distanceUnit: DistanceUnit,
        val reference: String,
        val address: Address,
        val description: String?
    )

    data class Cost2(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    data class Tax2(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    data class DisplayPrice2(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    data class DisplayPrice(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    data class PickupAddress(
        val __typename: String,
        val fullStoreAddressView: FullStoreAddressView
    )

    /**
     * The three option lists are never null, while subTotalTax and the three flags may each be
     * absent from the reply.
     */
    data class UpdateShippingAddress(
        val shippingOptions: List<ShippingOption>,
        val inStorePickupOptions: List<InStorePickupOption>,
        val shipToStoreOptions: List<ShipToStoreOption>,
        val dynamicContent: List<DynamicContent>,
        val subTotalTax: SubTotalTax?,
        val isStoreLocation: Boolean?,
        val shouldFetchTax: Boolean?,
        val shouldUpdateOrder: Boolean?
    )

    data class Cost(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    data class Item(
        val taxAmount: TaxAmount
    )

    data class Address(
        val __typename: String,
        val fullStoreAddressView: FullStoreAddressView
    )

    /**
     * Unlike the other fragment holders, fullCustomNoticeView is nullable, because the spread
     * applies only when the item's __typename matches CustomNotice.
     */
    data class DynamicContent(
        val __typename: String,
        val fullCustomNoticeView: FullCustomNoticeView?
    )

    data class TaxAmount(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    data class Tax(
        val __typename: String,
        val fullAmountView: FullAmountView
    )

    data class DescriptionView(
        val isHtml: Boolean,
        val content: String
    )

    companion object {
        const val OPERATION_ID: String =
      "341f151cffbdbf6af7a10cadc7fde142f573bd475d2fdafa0bf2e189e2052b78"

        // The text ends with definitions of the three fragments it spreads, and \$ escapes the
        // dollar so Kotlin keeps $request literal instead of treating it as a string template.
        val OPERATION_DOCUMENT: String
      get() = "mutation UpdateShippingAddress(\$request: UpdateShippingAddressRequest!) { updateShippingAddress(request: \$request) { shippingOptions { cost { __typename ...FullAmountView } tax { __typename ...FullAmountView } displayPrice { __typename ...FullAmountView } shippingMethod reference signature estimatedDeliveryDate discountedByMembership descriptionView { isHtml content } descriptionTooltips { target htmlContent } default isStaticShipping } inStorePickupOptions { cost { __typename ...FullAmountView } tax { __typename ...FullAmountView } displayPrice { __typename ...FullAmountView } signature storeName distance distanceUnit reference pickupAddress { __typename ...FullStoreAddressView } } shipToStoreOptions { cost { __typename ...FullAmountView } tax { __typename ...FullAmountView } displayPrice { __typename ...FullAmountView } signature storeName distance distanceUnit reference address { __typename ...FullStoreAddressView } description } dynamicContent { __typename ...FullCustomNoticeView } subTotalTax { rate amount { __typename ...FullAmountView } items { taxAmount { __typename ...FullAmountView } } } isStoreLocation shouldFetchTax shouldUpdateOrder } }  fragment FullAmountView on Amount { amount currency currencySymbol }  fragment FullStoreAddressView on AddressResult { streetAddress1 streetAddress2 streetAddress3 streetAddress4 locality region postalCode countryCode country }  fragment FullCustomNoticeView on CustomNotice { type notice }"

        // Must match the operation name inside OPERATION_DOCUMENT, since name() reports this value
        // beside the document.
        const val OPERATION_NAME: String = "UpdateShippingAddress"
    }
}
