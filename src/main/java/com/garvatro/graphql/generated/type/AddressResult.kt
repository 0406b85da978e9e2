/*
 * Holds one shared ObjectType descriptor named AddressResult, built once when the companion
 * initializes.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

/**
 * GraphQL object type `AddressResult`.
 */
class AddressResult {
  companion object {
    val type: ObjectType = ObjectType.Builder("AddressResult").build()
  }
}
