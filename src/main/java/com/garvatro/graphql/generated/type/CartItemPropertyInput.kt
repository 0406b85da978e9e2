/*
 * Holds one name/value property of a cart item as GraphQL input, with optional IDs and display
 * hints.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

/**
 * Only name and value are required; an Optional left Absent is omitted from the request, unlike an
 * explicit present null.
 */
data class CartItemPropertyInput(
  val name: String,
  val nameID: Optional<Int?> = Optional.Absent,
  val value: String,
  val valueID: Optional<Int?> = Optional.Absent,
  val color: Optional<String?> = Optional.Absent,
  val display: Optional<Boolean?> = Optional.Absent,
)
