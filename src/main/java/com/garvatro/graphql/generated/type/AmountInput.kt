/*
 * Holds an integer amount paired with a currency string as input data.
 */
package com.garvatro.graphql.generated.type

data class AmountInput(
  val amount: Int,
  val currency: String,
)
