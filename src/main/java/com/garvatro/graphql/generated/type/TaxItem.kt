/*
 * Holds one companion-level ObjectType descriptor naming the GraphQL type TaxItem.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

@Suppress("unused")
public class TaxItem {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("TaxItem").build()
  }
}
