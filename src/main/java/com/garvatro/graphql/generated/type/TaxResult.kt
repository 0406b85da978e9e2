package com.garvatro.graphql.generated.type

import com.apollographql.apollo3.api.ObjectType

class TaxResult {
  companion object {
    /**
     * Only the schema type name is held; result fields are not modelled here.
     */
    val type: ObjectType = ObjectType("TaxResult")
  }
}
