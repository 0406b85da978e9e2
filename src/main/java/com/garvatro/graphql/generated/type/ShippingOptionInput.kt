/*
 * Carries one shipping option as GraphQL input; only cost and method are required.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

data class ShippingOptionInput (
  val cost: AmountInput,
  val method: String,
  val reference: Optional<String?> = Optional.Absent,
  val signature: Optional<String?> = Optional.Absent,
  val estimatedDeliveryDate: Optional<String?> = Optional.Absent,
  val discountedByMembership: Optional<Boolean?> = Optional.Absent,
  val taxAmount: Optional<AmountInput?> = Optional.Absent
)
