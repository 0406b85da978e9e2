/*
 * Declares the DynamicContent union, whose only member is the CustomNotice object type.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.UnionType

class DynamicContent {
    companion object {
        val type: UnionType = UnionType(
                "DynamicContent",
                CustomNotice.Companion.type
        )
    }
}
