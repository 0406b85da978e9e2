/*
 * Exposes one ObjectType descriptor naming the GraphQL type ShipToStoreOption.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

@Suppress("unused")
public class ShipToStoreOption {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ShipToStoreOption").build()
  }
}
