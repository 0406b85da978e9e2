/*
 * Publishes the TaxResult GraphQL object type, built from its name alone.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

class TaxResult {
  companion object {
    val type: ObjectType = ObjectType.Builder("TaxResult").build()
  }
}
