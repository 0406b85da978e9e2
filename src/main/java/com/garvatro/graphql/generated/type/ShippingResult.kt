/*
 * Publishes the ShippingResult GraphQL object type, built from its name alone.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

class ShippingResult {
  companion object {
    val type: ObjectType = ObjectType.Builder("ShippingResult").build()
  }
}
