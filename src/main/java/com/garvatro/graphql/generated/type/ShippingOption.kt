/*
 * Exposes one ObjectType descriptor naming the GraphQL type ShippingOption, built once.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

@Suppress("unused")
public class ShippingOption {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ShippingOption").build()
  }
}
