/*
 * Request input carrying a card bin and a card id, both omitted while left Absent.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

data class DataCollection3dsRequest(
        val bin: Optional<kotlin.String?> = Optional.Absent,
        val creditCardId: Optional<kotlin.String?> = Optional.Absent
)
