/*
 * Input value pairing an integer weight with its unit given as a string.
 */
package com.garvatro.graphql.generated.type

public data class WeightInput(
  public val weight: Int,
  public val unit: String,
)
