/*
 * Holds one companion-level ObjectType descriptor naming the GraphQL type SubTotalTax.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

@Suppress("unused")
public class SubTotalTax {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("SubTotalTax").build()
  }
}
