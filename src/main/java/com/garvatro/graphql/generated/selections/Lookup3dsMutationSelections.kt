/*
 * Describes the compiled shape of the lookup3ds mutation: a non-null Lookup3dsResult root field,
 * called with the request variable, with six scalar fields selected inside it. The private field
 * list is attached under the root field through selections.
 */
package com.garvatro.graphql.generated.selections

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull
import com.garvatro.graphql.generated.type.GraphQLBoolean
import com.garvatro.graphql.generated.type.GraphQLString
import com.garvatro.graphql.generated.type.Lookup3dsResult
import com.garvatro.graphql.generated.type.Mutation

@StabilityInferred(parameters = 0)
object Lookup3dsMutationSelections {
  /**
   * Must stay above __root because object properties initialize in source order, so moving it
   * below would hand selections an uninitialized list. transactionID, verificationRequired and
   * authenticationFailed are non-null, while stepUpURL, jwtPayload and cardHolderInfoMessage may
   * come back null.
   */
  private val __lookup3ds: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "transactionID",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "verificationRequired",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "stepUpURL",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "jwtPayload",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "authenticationFailed",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "cardHolderInfoMessage",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * Only public entry point; the argument definition comes from Mutation.__lookup3ds_request, and
   * its value is resolved at execution from the operation variable named request.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "lookup3ds",
      type = Lookup3dsResult.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(
        Mutation.__lookup3ds_request
      ).value(CompiledVariable("request")).build()
    ))
    .selections(__lookup3ds)
    .build()
  )
}
