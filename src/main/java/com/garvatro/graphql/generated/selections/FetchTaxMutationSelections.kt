/*
 * Describes, as Apollo compiled selections, the response shape of the fetchTax mutation: the
 * subtotal tax, an optional delivery option and the tax amount of each item. The private lists are
 * declared leaf-first because Kotlin initializes object properties in order, and root ties them
 * together under the fetchTax field with its request argument.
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
import com.garvatro.graphql.generated.fragment.selections.FullInStorePickupOptionViewSelections
import com.garvatro.graphql.generated.fragment.selections.FullShipToStoreOptionViewSelections
import com.garvatro.graphql.generated.fragment.selections.FullShippingOptionViewSelections
import com.garvatro.graphql.generated.type.Mutation
import com.garvatro.graphql.generated.type.Amount
import com.garvatro.graphql.generated.type.DeliveryOption
import com.garvatro.graphql.generated.type.GraphQLString
import com.garvatro.graphql.generated.type.TaxItem
import com.garvatro.graphql.generated.type.TaxResult

object FetchTaxMutationSelections {
  /**
   * Subtotal tax amount: __typename plus the Amount fragment, the same pattern reused for each
   * item's taxAmount.
   */
  private val subTotalTax: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),

    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    ).selections(
      selections = FullAmountViewSelections.__root
    ).build()
  )

  /**
   * deliveryOption may be any of three concrete types; the returned __typename decides which
   * fragment applies, so for a ShipToStoreOption only the FullShipToStoreOptionViewSelections.root
   * fields are read and the other two fragments are skipped.
   */
  private val deliveryOption: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),

    CompiledFragment.Builder(
      typeCondition = "ShippingOption",
      possibleTypes = listOf("ShippingOption")
    ).selections(
      selections = FullShippingOptionViewSelections.root
    ).build(),

    CompiledFragment.Builder(
      typeCondition = "InStorePickupOption",
      possibleTypes = listOf("InStorePickupOption")
    ).selections(
      selections = FullInStorePickupOptionViewSelections.root
    ).build(),

    CompiledFragment.Builder(
      typeCondition = "ShipToStoreOption",
      possibleTypes = listOf("ShipToStoreOption")
    ).selections(
      selections = FullShipToStoreOptionViewSelections.root
    ).build()
  )

  /**
   * Per-item tax amount, nested under items below.
   */
  private val taxAmount: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),

    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf("Amount")
    ).selections(
      selections = FullAmountViewSelections.__root
    ).build()
  )

  /**
   * Only taxAmount is read from each TaxItem; since items is typed [TaxItem!]!, every element must
   * carry one.
   */
  private val items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taxAmount",
      type = Amount.type.notNull()
    ).selections(
      selections = taxAmount
    ).build()
  )

  /**
   * deliveryOption is the only nullable field here, so a tax result without a delivery option
   * still parses, with deliveryOption null and its fragments unused.
   */
  private val fetchTax: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subTotalTax",
      type = Amount.type.notNull()
    ).selections(
      selections = subTotalTax
    ).build(),

    CompiledField.Builder(
      name = "deliveryOption",
      type = DeliveryOption.type
    ).selections(
      selections = deliveryOption
    ).build(),

    CompiledField.Builder(
      name = "items",
      type = TaxItem.type.notNull().list().notNull()
    ).selections(
      selections = items
    ).build()
  )

  /**
   * Binds the fetchTax field's request argument, defined by Mutation.__fetchTax_request, to the
   * operation variable named request; that variable's value is supplied when the mutation is
   * executed.
   */
  val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "fetchTax",
      type = TaxResult.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder(
          Mutation.__fetchTax_request
        ).value(CompiledVariable("request")).build()
      )).selections(
      selections = fetchTax
    ).build()
  )
}
