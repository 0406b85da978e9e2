/*
 * Card input whose three text fields default to Absent, so unset ones are omitted rather than sent
 * as null.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

data class CreditCardInput(
        val id: Optional<kotlin.String?> = Optional.Absent,
        val token: Optional<kotlin.String?> = Optional.Absent,
        val expiry: Optional<kotlin.String?> = Optional.Absent
)
