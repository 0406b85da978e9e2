/*
 * Describes, as an Apollo compiled selection tree, which fields an in-store pickup option fragment
 * reads: cost, signature, store name, distance with its unit, reference, pickup address and tax.
 * The private lists hold the sub-selections of the three object fields, and root nests them under
 * those fields. Each sub-selection asks for __typename and then spreads a fragment whose fields
 * come from FullAmountViewSelections or FullStoreAddressViewSelections. As a result, those objects
 * share the field set defined there.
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

object FullInStorePickupOptionViewSelections {
  /**
   * Declared before root because Kotlin sets up object properties in declaration order, and root
   * reads this list while it is being built.
   */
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

  private val pickupAddress: List<CompiledSelection> = listOf(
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
   * Fields built without notNull(), here storeName and tax, may come back as null; every other
   * field in this list is non-null.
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
      name = "pickupAddress",
      type = AddressResult.type.notNull()
    ).selections(pickupAddress)
    .build(),
    CompiledField.Builder(
      name = "tax",
      type = Amount.type
    ).selections(tax)
    .build()
  )
}
