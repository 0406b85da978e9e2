/*
 * Provides the ObjectType descriptor for InStorePickupOption, built from its name alone.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

class InStorePickupOption {
    companion object {
        val type = ObjectType.Builder("InStorePickupOption").build()
    }
}
