/*
 * Pairs the GraphQL Float scalar with the Kotlin class kotlin.Double.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLFloat {
    companion object {
        val type: CustomScalarType = CustomScalarType("Float", "kotlin.Double")
    }
}
