/*
 * Describes, as Apollo compiled selections, the response shape of the fetchShipping mutation:
 * which fields are read from the ShippingResult, how nullable each one is, and which fragment
 * selections fill in nested amounts and store addresses. The private lists are built leaf-first
 * and nested into one another through selections(), ending at root, which also binds the mutation
 * argument to the request variable. Kotlin initializes an object's properties from top to bottom,
 * so each list must be declared before the list that nests it.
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
import com.garvatro.graphql.generated.fragment.selections.FullStoreAddressViewSelections
import com.garvatro.graphql.generated.type.Mutation
import com.garvatro.graphql.generated.type.AddressResult
import com.garvatro.graphql.generated.type.Amount
import com.garvatro.graphql.generated.type.DistanceUnit
import com.garvatro.graphql.generated.type.GraphQLBoolean
import com.garvatro.graphql.generated.type.GraphQLFloat
import com.garvatro.graphql.generated.type.GraphQLString
import com.garvatro.graphql.generated.type.ShipToStoreOption
import com.garvatro.graphql.generated.type.ShippingOption
import com.garvatro.graphql.generated.type.ShippingResult

/**
 * Holds only read-only lists, built once when the object is first accessed and not changed
 * afterwards.
 */
object FetchShippingMutationSelections {
  /**
   * Selection for a shipping option's cost: __typename is requested next to the Amount fragment so
   * the returned type can be checked against the fragment's type condition before the
   * FullAmountViewSelections.__root fields are applied.
   */
  private val cost: List<CompiledSelection> = listOf(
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
   * Fields read for each element of shippingOptions; only estimatedDeliveryDate and
   * discountedByMembership lack notNull(), so those two may come back null, while a null in any
   * other field violates the declared type.
   */
  private val shippingOptions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cost",
      type = Amount.type.notNull()
    ).selections(
      selections = cost
    ).build(),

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
    ).build()
  )

  /**
   * Same shape as cost, used instead under shipToStoreOptions.cost.
   */
  private val storeCost: List<CompiledSelection> = listOf(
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
   * Store address selection: __typename plus the AddressResult fragment, whose fields come from
   * FullStoreAddressViewSelections.__root.
   */
  private val address: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),

    CompiledFragment.Builder(
      typeCondition = "AddressResult",
      possibleTypes = listOf("AddressResult")
    ).selections(
      selections = FullStoreAddressViewSelections.__root
    ).build()
  )

  /**
   * Fields read for each ship-to-store option; storeName is the only nullable field, and cost and
   * address each nest their own sub-selection declared above.
   */
  private val shipToStoreOptions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cost",
      type = Amount.type.notNull()
    ).selections(
      selections = storeCost
    ).build(),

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
      name = "signature",
      type = GraphQLString.type.notNull()
    ).build(),

    CompiledField.Builder(
      name = "reference",
      type = GraphQLString.type.notNull()
    ).build(),

    CompiledField.Builder(
      name = "address",
      type = AddressResult.type.notNull()
    ).selections(
      selections = address
    ).build()
  )

  /**
   * Both lists are typed notNull().list().notNull(), that is [ShippingOption!]! and
   * [ShipToStoreOption!]!: the list itself and every element must be present, though an empty list
   * still satisfies the type.
   */
  private val fetchShipping: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "shippingOptions",
      type = ShippingOption.type.notNull().list().notNull()
    ).selections(
      selections = shippingOptions
    ).build(),

    CompiledField.Builder(
      name = "shipToStoreOptions",
      type = ShipToStoreOption.type.notNull().list().notNull()
    ).selections(
      selections = shipToStoreOptions
    ).build()
  )

  /**
   * Root selection for the operation: the single fetchShipping field takes its request argument,
   * defined by Mutation.__fetchShipping_request, from the operation variable named request, which
   * is resolved when the mutation runs, and the non-null ShippingResult is then read through the
   * fetchShipping list.
   */
  val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "fetchShipping",
      type = ShippingResult.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder(
          Mutation.__fetchShipping_request
        ).value(CompiledVariable("request")).build()
      )).selections(
      selections = fetchShipping
    ).build()
  )
}
