package com.garvatro.graphql.generated.type

/**
 * One key and value pair of the cart's metadata. Both fields are required.
 */
data class CartMetadataInput(
  val key: String,
  val value: String,
)
