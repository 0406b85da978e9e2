/*
 * Lists the two fields of the FullCustomNoticeView fragment, type and notice, as compiled
 * selections. Both are non-null Strings with no subselections or arguments.
 */
package com.garvatro.graphql.generated.fragment.selections

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.garvatro.graphql.generated.type.GraphQLString

@StabilityInferred(parameters = 0)
public object FullCustomNoticeViewSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "notice",
      type = GraphQLString.type.notNull()
    ).build()
  )
}
