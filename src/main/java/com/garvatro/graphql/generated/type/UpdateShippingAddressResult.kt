/*
 * Provides the ObjectType descriptor for the GraphQL type UpdateShippingAddressResult, created
 * once in the companion object.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

@Suppress("unused")
public class UpdateShippingAddressResult {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("UpdateShippingAddressResult").build()
  }
}
