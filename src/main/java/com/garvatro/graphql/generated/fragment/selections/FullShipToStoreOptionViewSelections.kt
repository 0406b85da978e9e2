/*
 * Describes, as an Apollo compiled selection tree, the fields a ship-to-store option fragment
 * reads: cost, signature, store name, distance and unit, reference, store address and tax. It has
 * the same shape as the in-store pickup selections, except that the address field is named
 * address. The private lists hold the sub-selections for the object fields cost, address and tax.
 * They are set up in declaration order, before root uses them.
 */
package com.garvatro.graphql.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.garvatro.graphql.generated.type.AddressResult
import com.garvatro.graphql.generated.type.Amount
import com.garvatro.graphql.generated.type.DistanceUnit
import com.garvatro.graphql.generated.type.GraphQLFloat
import com.garvatro.graphql.generated.type.GraphQLString

object FullShipToStoreOptionViewSelections {
  private val cost: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf(
        "Amount"
      )
    ).selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * Requests __typename so the AddressResult spread below can be matched against the concrete
   * type; a match then pulls in the fields of FullStoreAddressViewSelections.__root.
   */
  private val address: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AddressResult",
      possibleTypes = listOf(
        "AddressResult"
      )
    ).selections(FullStoreAddressViewSelections.__root)
    .build()
  )

  /**
   * Follows the same pattern as cost, so tax amounts are read through
   * FullAmountViewSelections.__root.
   */
  private val tax: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Amount",
      possibleTypes = listOf(
        "Amount"
      )
    ).selections(FullAmountViewSelections.__root)
    .build()
  )

  /**
   * storeName and tax are built without notNull() and so may be null; every other field in this
   * list is non-null.
   */
  public val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cost",
      type = Amount.type.notNull()
    ).selections(cost)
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
    ).selections(address)
    .build(),
    CompiledField.Builder(
      name = "tax",
      type = Amount.type
    ).selections(tax)
    .build()
  )
}
