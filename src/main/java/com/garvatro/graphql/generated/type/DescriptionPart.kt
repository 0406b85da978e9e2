/*
 * Exposes the ObjectType for DescriptionPart, built from its name alone.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

class DescriptionPart {
    companion object {
        val type = ObjectType.Builder("DescriptionPart").build()
    }
}
