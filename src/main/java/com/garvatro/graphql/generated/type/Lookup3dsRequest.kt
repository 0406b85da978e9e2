/*
 * Lookup request input: both addresses may stay Absent, while the card input, reference ID and
 * order token are required.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

data class Lookup3dsRequest(
        val billingAddress: Optional<Address?> = Optional.Absent,
        val shippingAddress: Optional<Address?> = Optional.Absent,
        val creditCard: CreditCardInput,
        val referenceID: kotlin.String,
        val orderToken: kotlin.String
)
