/*
 * Maps the GraphQL Boolean scalar name to the Kotlin type kotlin.Boolean.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLBoolean {
    companion object {
        val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
    }
}
