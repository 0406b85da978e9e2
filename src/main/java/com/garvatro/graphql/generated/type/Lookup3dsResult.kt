/*
 * Supplies the ObjectType for Lookup3dsResult, built with only its name.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.ObjectType

class Lookup3dsResult {
    companion object {
        val type = ObjectType.Builder("Lookup3dsResult").build()
    }
}
