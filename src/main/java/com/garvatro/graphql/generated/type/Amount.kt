/*
 * Provides one shared ObjectType descriptor named Amount, created at companion initialization.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

/**
 * GraphQL object type `Amount`.
 */
class Amount {
  companion object {
    val type: ObjectType = ObjectType.Builder("Amount").build()
  }
}
