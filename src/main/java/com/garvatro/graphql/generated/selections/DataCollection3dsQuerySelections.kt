/*
 * Holds the compiled selection set for a query whose only field is the nullable string
 * dataCollection3ds, with its request argument taken from the operation's request variable.
 */
package com.garvatro.graphql.generated.selections

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.garvatro.graphql.generated.type.GraphQLString
import com.garvatro.graphql.generated.type.Query

@StabilityInferred(parameters = 0)
object DataCollection3dsQuerySelections {
  /**
   * No sub-selections are attached because the field is a scalar string, and the argument is bound
   * to a variable by name rather than a literal.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "dataCollection3ds",
      type = GraphQLString.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        Query.__dataCollection3ds_request
      ).value(CompiledVariable("request")).build()
    ))
    .build()
  )
}
