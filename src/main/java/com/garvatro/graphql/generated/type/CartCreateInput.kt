/*
 * Holds one cart-creation request for an Apollo GraphQL operation, nesting item, shipment,
 * discount and metadata input lists.
 */
package com.garvatro.graphql.generated.type

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Optional

/**
 * Amounts, currency and all four lists are required; each Optional field defaults to absent and is
 * left out of the request, while Optional.present(null) sends an explicit null.
 */
@StabilityInferred(parameters = 0)
data class CartCreateInput(
  val totalAmount: Int,
  val items: List<CartItemInput>,
  val taxAmount: Optional<Int?> = Optional.absent(),
  val billingAddress: Optional<Address?> = Optional.absent(),
  val shipments: List<CartShipmentInput>,
  val discounts: List<CartDiscountInput>,
  val currency: String,
  val orderDescription: Optional<String?> = Optional.absent(),
  val orderReference: Optional<String?> = Optional.absent(),
  val transactionReference: Optional<String?> = Optional.absent(),
  val cartURL: Optional<String?> = Optional.absent(),
  val displayID: Optional<String?> = Optional.absent(),
  val metadata: List<CartMetadataInput>,
  val discountCode: Optional<String?> = Optional.absent(),
)
