/*
 * Immutable GraphQL fragment data holding an integer amount and two currency strings, all
 * non-null.
 */
package com.garvatro.graphql.generated.fragment

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Fragment

@StabilityInferred(parameters = 1)
data class FullAmountView(
  val amount: Int,
  val currency: String,
  val currencySymbol: String
) : Fragment.Data
