/*
 * Describes one cart shipment as GraphQL input, with shippingMethod as the only required value and
 * address, carrier, cost, tax, package weight and dimensions as optional values, the nested ones
 * typed Address, WeightInput and DimensionInput.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

/**
 * Fields left at Optional.Absent are not sent; to send an explicit null, wrap it in
 * Optional.Present.
 */
data class CartShipmentInput(
  val shippingAddress: Optional<Address?> = Optional.Absent,
  val totalWeight: Optional<WeightInput?> = Optional.Absent,
  val shippingMethod: String,
  val carrier: Optional<String?> = Optional.Absent,
  val reference: Optional<String?> = Optional.Absent,
  val signature: Optional<String?> = Optional.Absent,
  val service: Optional<String?> = Optional.Absent,
  val expedited: Optional<Boolean?> = Optional.Absent,
  val cost: Optional<Int?> = Optional.Absent,
  val taxAmount: Optional<Int?> = Optional.Absent,
  val packageType: Optional<String?> = Optional.Absent,
  val packageWeight: Optional<WeightInput?> = Optional.Absent,
  val packageDimension: Optional<DimensionInput?> = Optional.Absent,
  val estimatedDeliveryDate: Optional<String?> = Optional.Absent,
  val discountedByMembership: Optional<Boolean?> = Optional.Absent,
)
