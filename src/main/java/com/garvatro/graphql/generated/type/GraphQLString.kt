/*
 * Pairs the GraphQL String scalar with the Kotlin class kotlin.String.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLString {
    companion object {
        val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
    }
}
