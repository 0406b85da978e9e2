/*
 * Holds the ObjectType descriptor for DescriptionTooltip, set by name only.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

class DescriptionTooltip {
    companion object {
        val type = ObjectType.Builder("DescriptionTooltip").build()
    }
}
