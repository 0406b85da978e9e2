/*
 * Describes the fields selected for the FullAmountView fragment as a flat list of compiled
 * selections: amount as an Int, and currency and currencySymbol as Strings. All three are marked
 * notNull, and none has subfields or arguments.
 */
package com.garvatro.graphql.generated.fragment.selections

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.garvatro.graphql.generated.type.GraphQLInt
import com.garvatro.graphql.generated.type.GraphQLString

@StabilityInferred(parameters = 0)
public object FullAmountViewSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "amount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "currency",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "currencySymbol",
      type = GraphQLString.type.notNull()
    ).build()
  )
}
