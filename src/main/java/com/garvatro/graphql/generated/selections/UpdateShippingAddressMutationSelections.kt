/*
 * Describes, as a tree of Apollo compiled selections, which fields the updateShippingAddress
 * mutation asks for and how each field is typed. Leaf lists are declared first, and each parent
 * list passes them to its field builders through selections(). This builds up to __root, the only
 * public value. Kotlin initializes an object's properties top to bottom, so every list must be
 * declared above the list that uses it, or the parent would capture a null reference when the
 * object is first loaded. Amount, address and notice subtrees reuse the fragment selection lists
 * held by the imported fragment selection objects rather than spelling out their fields.
 */
package com.garvatro.graphql.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.garvatro.graphql.generated.fragment.selections.FullAmountViewSelections
import com.garvatro.graphql.generated.fragment.selections.FullCustomNoticeViewSelections
import com.garvatro.graphql.generated.fragment.selections.FullStoreAddressViewSelections
import com.garvatro.graphql.generated.type.AddressResult
import com.garvatro.graphql.generated.type.Amount
import com.garvatro.graphql.generated.type.DescriptionPart
import com.garvatro.graphql.generated.type.DescriptionTooltip
import com.garvatro.graphql.generated.type.DistanceUnit
import com.garvatro.graphql.generated.type.DynamicContent
import com.garvatro.graphql.generated.type.GraphQLBoolean
import com.garvatro.graphql.generated.type.GraphQLFloat
import com.garvatro.graphql.generated.type.GraphQLInt
import com.garvatro.graphql.generated.type.GraphQLString
import com.garvatro.graphql.generated.type.InStorePickupOption
import com.garvatro.graphql.generated.type.Mutation
import com.garvatro.graphql.generated.type.ShipToStoreOption
import com.garvatro.graphql.generated.type.ShippingOption
import com.garvatro.graphql.generated.type.SubTotalTax
import com.garvatro.graphql.generated.type.TaxItem
import com.garvatro.graphql.generated.type.UpdateShippingAddressResult

/**
 * Holds the selections as a singleton, so each list is built once on first access to the object
 * and then shared by every caller.
 */
public object UpdateShippingAddressMutationSelections {
  /**
   * Selects __typename next to an inline fragment whose only possible type is Amount, so a
   * response object with __typename "Amount" takes all fields listed in
   * FullAmountViewSelections.__root. The notNull() on __typename means every object in this
   * subtree must report its type name.
   */
  private val __cost: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Has the same content as __cost and is kept as its own list, so an edit here changes only the
   * tax field under shippingOptions.
   */
  private val __tax: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Has the same Amount fragment shape as __cost, and is used for the non-null displayPrice field
   * of each shipping option.
   */
  private val __displayPrice: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Has plain scalar leaves with no __typename and no fragment, so the two fields are read
   * directly. Both isHtml and content are non-null, so a null from the server for either one does
   * not fit this shape.
   */
  private val __descriptionView: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isHtml",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "content",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Pairs an Int target with an HTML string for each tooltip entry, and both fields are required.
   */
  private val __descriptionTooltips: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "target",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "htmlContent",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Applies to each element of shippingOptions. A type ending in notNull() is required, and one
   * without it may be null. For example, tax is Amount.type alone, so a missing tax is allowed,
   * while cost and displayPrice must be present. DescriptionPart.type.notNull().list().notNull()
   * reads inside out as a non-null list of non-null DescriptionPart items.
   */
  private val __shippingOptions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cost",
      type = Amount.type.notNull()
    )
    .selections(__cost)
    .build(),
    CompiledField.Builder(
      name = "tax",
      type = Amount.type
    )
    .selections(__tax)
    .build(),
    CompiledField.Builder(
      name = "displayPrice",
      type = Amount.type.notNull()
    )
    .selections(__displayPrice)
    .build(),
    CompiledField.Builder(
      name = "shippingMethod",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reference",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "signature",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "estimatedDeliveryDate",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "discountedByMembership",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "descriptionView",
      type = DescriptionPart.type.notNull().list().notNull()
    )
    .selections(__descriptionView)
    .build(),
    CompiledField.Builder(
      name = "descriptionTooltips",
      type = DescriptionTooltip.type.notNull().list().notNull()
    )
    .selections(__descriptionTooltips)
    .build(),
    CompiledField.Builder(
      name = "default",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isStaticShipping",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * Copies __cost for the in-store pickup branch. The numeric suffix keeps it separate from the
   * lists with the same name under the other option types.
   */
  private val __cost1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Holds the nullable tax subtree of an in-store pickup option, and has the same Amount fragment
   * shape as __tax.
   */
  private val __tax1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Holds the required displayPrice subtree of an in-store pickup option.
   */
  private val __displayPrice1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Selects __typename with a fragment limited to AddressResult, which pulls in the fields from
   * FullStoreAddressViewSelections.__root.
   */
  private val __pickupAddress: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AddressResult",
      possibleTypes = listOf("AddressResult")
    )
    .selections(FullStoreAddressViewSelections.__root)
    .build()
  )

  /**
   * Applies to each in-store pickup option. It differs from shipping options by carrying store
   * data: distance is a required Float with a required DistanceUnit enum, and pickupAddress is a
   * required AddressResult. storeName is the only nullable scalar here.
   */
  private val __inStorePickupOptions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cost",
      type = Amount.type.notNull()
    )
    .selections(__cost1)
    .build(),
    CompiledField.Builder(
      name = "tax",
      type = Amount.type
    )
    .selections(__tax1)
    .build(),
    CompiledField.Builder(
      name = "displayPrice",
      type = Amount.type.notNull()
    )
    .selections(__displayPrice1)
    .build(),
    CompiledField.Builder(
      name = "signature",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "storeName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "distance",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "distanceUnit",
      type = DistanceUnit.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reference",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pickupAddress",
      type = AddressResult.type.notNull()
    )
    .selections(__pickupAddress)
    .build()
  )

  /**
   * Copies the Amount fragment shape for the cost field of ship-to-store options.
   */
  private val __cost2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Holds the nullable tax subtree of a ship-to-store option.
   */
  private val __tax2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Holds the required displayPrice subtree of a ship-to-store option.
   */
  private val __displayPrice2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Has the same AddressResult fragment shape as __pickupAddress, but is reached through the
   * address field of ship-to-store options.
   */
  private val __address: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AddressResult",
      possibleTypes = listOf("AddressResult")
    )
    .selections(FullStoreAddressViewSelections.__root)
    .build()
  )

  /**
   * Matches __inStorePickupOptions field for field, except that the address field is named address
   * and an extra nullable description string is added at the end.
   */
  private val __shipToStoreOptions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cost",
      type = Amount.type.notNull()
    )
    .selections(__cost2)
    .build(),
    CompiledField.Builder(
      name = "tax",
      type = Amount.type
    )
    .selections(__tax2)
    .build(),
    CompiledField.Builder(
      name = "displayPrice",
      type = Amount.type.notNull()
    )
    .selections(__displayPrice2)
    .build(),
    CompiledField.Builder(
      name = "signature",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "storeName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "distance",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "distanceUnit",
      type = DistanceUnit.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reference",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "address",
      type = AddressResult.type.notNull()
    )
    .selections(__address)
    .build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Matches the fragment only when __typename is CustomNotice, because that is the one possible
   * type listed. A dynamicContent element with any other type name gets only its __typename from
   * this selection.
   */
  private val __dynamicContent: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CustomNotice",
      possibleTypes = listOf("CustomNotice")
    )
    .selections(FullCustomNoticeViewSelections.__root)
    .build()
  )

  /**
   * Holds the Amount fragment for the required amount field of subTotalTax.
   */
  private val __amount: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Holds the Amount fragment for the taxAmount of each tax item.
   */
  private val __taxAmount: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    )
    .selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Selects only taxAmount from each TaxItem, and it is required.
   */
  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taxAmount",
      type = Amount.type.notNull()
    )
    .selections(__taxAmount)
    .build()
  )

  /**
   * Requests a required Int rate, an Amount total and a required list of tax items. subTotalTax
   * itself is nullable where it is used, so the whole subtree can be absent.
   */
  private val __subTotalTax: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "rate",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "amount",
      type = Amount.type.notNull()
    )
    .selections(__amount)
    .build(),
    CompiledField.Builder(
      name = "items",
      type = TaxItem.type.notNull().list().notNull()
    )
    .selections(__items)
    .build()
  )

  /**
   * Holds the fields of the mutation result. The four option and content lists are non-null lists
   * of non-null elements, so an empty list is valid but null is not. subTotalTax and the three
   * Boolean flags may be null.
   */
  private val __updateShippingAddress: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "shippingOptions",
      type = ShippingOption.type.notNull().list().notNull()
    )
    .selections(__shippingOptions)
    .build(),
    CompiledField.Builder(
      name = "inStorePickupOptions",
      type = InStorePickupOption.type.notNull().list().notNull()
    )
    .selections(__inStorePickupOptions)
    .build(),
    CompiledField.Builder(
      name = "shipToStoreOptions",
      type = ShipToStoreOption.type.notNull().list().notNull()
    )
    .selections(__shipToStoreOptions)
    .build(),
    CompiledField.Builder(
      name = "dynamicContent",
      type = DynamicContent.type.notNull().list().notNull()
    )
    .selections(__dynamicContent)
    .build(),
    CompiledField.Builder(
      name = "subTotalTax",
      type = SubTotalTax.type
    )
    .selections(__subTotalTax)
    .build(),
    CompiledField.Builder(
      name = "isStoreLocation",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "shouldFetchTax",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "shouldUpdateOrder",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * Defines the single top-level field and is declared last because it uses
   * __updateShippingAddress. Its argument is defined by Mutation.__updateShippingAddress_request,
   * and its value is bound to the operation variable named request, so that name must match the
   * variable the operation declares. The result type is required, so a null updateShippingAddress
   * does not fit this shape.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateShippingAddress",
      type = UpdateShippingAddressResult.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__updateShippingAddress_request).value(CompiledVariable("request")).build()
    ))
    .selections(__updateShippingAddress)
    .build()
  )
}
