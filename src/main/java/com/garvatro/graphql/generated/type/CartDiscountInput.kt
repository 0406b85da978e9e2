/*
 * Describes one discount entry that CartCreateInput carries in its discounts list.
 */
package com.garvatro.graphql.generated.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Optional

/**
 * amount and discountType must be supplied; the other fields stay absent, and are not sent, unless
 * wrapped in Optional.present.
 */
@StabilityInferred(parameters = 0)
data class CartDiscountInput(
  val amount: Int,
  val code: Optional<String?> = Optional.absent(),
  val reference: Optional<String?> = Optional.absent(),
  val description: Optional<String?> = Optional.absent(),
  val detailsURL: Optional<String?> = Optional.absent(),
  val category: Optional<String?> = Optional.absent(),
  val discountType: String,
)
