/*
 * Input of three integer sizes and a unit string; every field is required.
 */
package com.garvatro.graphql.generated.type

data class DimensionInput(
        val width: Int,
        val height: Int,
        val depth: Int,
        val unit: kotlin.String
)
