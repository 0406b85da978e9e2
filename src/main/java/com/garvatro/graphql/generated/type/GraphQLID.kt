/*
 * Pairs the GraphQL ID scalar with kotlin.String, so IDs are text.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLID {
    companion object {
        val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
    }
}
