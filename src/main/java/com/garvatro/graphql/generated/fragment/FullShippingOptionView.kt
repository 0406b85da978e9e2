/*
 * Holds a parsed shipping-option fragment: cost, method, reference and signature are required,
 * while delivery date, membership flag and tax may be null.
 */
package com.garvatro.graphql.generated.fragment

import com.apollographql.apollo.api.Fragment

data class FullShippingOptionView(
  val cost: Cost,
  val shippingMethod: String,
  val reference: String,
  val signature: String,
  val estimatedDeliveryDate: String?,
  val discountedByMembership: Boolean?,
  val tax: Tax?
) : Fragment.Data {
  data class Cost(
    val __typename: String,
    val fullAmountView: FullAmountView
  )

  data class Tax(
    val __typename: String,
    val fullAmountView: FullAmountView
  )
}
