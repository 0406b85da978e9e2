/*
 * Holds the compiled selection for a query whose only field, the non-null boolean
 * stepUpCompleted3ds, takes its orderToken argument from the operation variable of the same name.
 */
package com.garvatro.graphql.generated.selections

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.garvatro.graphql.generated.type.GraphQLBoolean
import com.garvatro.graphql.generated.type.Query

@StabilityInferred(parameters = 0)
object StepUpCompleted3dsQuerySelections {
  /**
   * The argument is keyed by orderToken rather than request, so the operation must declare a
   * variable with exactly that name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "stepUpCompleted3ds",
      type = GraphQLBoolean.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        Query.__stepUpCompleted3ds_orderToken
      ).value(CompiledVariable("orderToken")).build()
    ))
    .build()
  )
}
