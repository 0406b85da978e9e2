package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Optional.Absent

/**
 * Input for an address, everything except for the `streetAddress1`, `locality`, `region`, and
 * `postalCode` are optional.
 */
data class Address(
    val firstName: Optional<String?> = Absent,
    val lastName: Optional<String?> = Absent,
    val phone: Optional<String?> = Absent,
    val phoneNumber: Optional<String?> = Absent,
    val email: Optional<String?> = Absent,
    val emailAddress: Optional<String?> = Absent,
    val streetAddress1: String,
    val streetAddress2: Optional<String?> = Absent,
    val locality: String,
    val region: String,
    val postalCode: String,
    val countryCode: Optional<String?> = Absent,
    val country: Optional<String?> = Absent,
    val company: Optional<String?> = Absent
)
