/*
 * Holds static descriptors for the GraphQL Mutation root type: one ObjectType for the type itself
 * and one argument definition per mutation field, each naming that field's single argument
 * "request".
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

@Suppress("unused")
public class Mutation {
  public companion object {
    /**
     * Each property name joins field and argument, so updateShippingAddress takes an argument
     * called request.
     */
    public val __updateShippingAddress_request: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("request").build()

    public val __lookup3ds_request: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("request").build()

    public val __fetchShipping_request: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("request").build()

    public val __fetchTax_request: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("request").build()

    public val type: ObjectType = ObjectType.Builder("Mutation").build()
  }
}
