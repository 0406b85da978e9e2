/*
 * Describes the GraphQL Query root type and the arguments of two query fields, each built once in
 * the companion object.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

@Suppress("unused")
public class Query {
  public companion object {
    public val __dataCollection3ds_request: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("request").build()

    /**
     * This field's argument is named orderToken rather than request.
     */
    public val __stepUpCompleted3ds_orderToken: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("orderToken").build()

    public val type: ObjectType = ObjectType.Builder("Query").build()
  }
}
