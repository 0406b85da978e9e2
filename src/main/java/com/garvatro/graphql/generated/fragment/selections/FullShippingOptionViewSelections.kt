/*
 * Describes, as an Apollo compiled selection tree, the fields a shipping option fragment reads:
 * cost, shipping method, reference, signature, estimated delivery date, a membership discount flag
 * and tax. The cost and tax lists are set up before root. Each selects __typename and spreads the
 * Amount fragment from FullAmountViewSelections, so both amounts carry the same fields.
 */
package com.garvatro.graphql.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.garvatro.graphql.generated.type.Amount
import com.garvatro.graphql.generated.type.GraphQLBoolean
import com.garvatro.graphql.generated.type.GraphQLString

object FullShippingOptionViewSelections {
  /**
   * Kotlin sets object properties in declaration order, so this list must stay above root, which
   * nests it under the cost field.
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
   * estimatedDeliveryDate, discountedByMembership and tax lack notNull(), so each may be null;
   * cost, shippingMethod, reference and signature are required.
   */
  public val root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cost",
      type = Amount.type.notNull()
    ).selections(cost)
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
      name = "tax",
      type = Amount.type
    ).selections(tax)
    .build()
  )
}
