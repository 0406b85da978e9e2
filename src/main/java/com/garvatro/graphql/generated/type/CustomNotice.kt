/*
 * Registers the GraphQL object type named CustomNotice, built from its name alone.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

class CustomNotice {
    companion object {
        val type = ObjectType.Builder("CustomNotice").build()
    }
}
