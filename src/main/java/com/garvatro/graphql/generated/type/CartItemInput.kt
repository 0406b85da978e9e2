/*
 * Holds one shopping-cart line item as an input value built with the Apollo Kotlin client. Fields
 * with plain types must be given by every caller, and the rest are wrapped in Apollo's Optional
 * and default to Absent. With Apollo's Optional, an Absent field is left out of the sent input,
 * while Present(null) sends an explicit null.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

/**
 * The required fields are reference, name, totalAmount, unitPrice, quantity and properties. The
 * properties list itself cannot be null, but its elements may be, and an empty list is allowed. So
 * CartItemInput("r1", "Pen", totalAmount = 300, unitPrice = 100, quantity = 3, properties =
 * emptyList()) compiles and leaves every other field Absent.
 */
data class CartItemInput(
  val reference: String,
  val name: String,
  val description: Optional<String?> = Optional.Absent,
  val options: Optional<String?> = Optional.Absent,
  val totalAmount: Int,
  val unitPrice: Int,
  val taxAmount: Optional<Int?> = Optional.Absent,
  val quantity: Int,
  val uom: Optional<String?> = Optional.Absent,
  val upc: Optional<String?> = Optional.Absent,
  val sku: Optional<String?> = Optional.Absent,
  val isbn: Optional<String?> = Optional.Absent,
  val brand: Optional<String?> = Optional.Absent,
  val manufacturer: Optional<String?> = Optional.Absent,
  val category: Optional<String?> = Optional.Absent,
  val tags: Optional<String?> = Optional.Absent,
  val properties: List<CartItemPropertyInput?>,
  val color: Optional<String?> = Optional.Absent,
  val size: Optional<String?> = Optional.Absent,
  val weight: Optional<WeightInput?> = Optional.Absent,
  val imageURL: Optional<String?> = Optional.Absent,
  val detailsURL: Optional<String?> = Optional.Absent,
  val taxable: Optional<Boolean?> = Optional.Absent,
  val itemType: Optional<String?> = Optional.Absent,
  val shipmentType: Optional<String?> = Optional.Absent,
  val shipment: Optional<CartShipmentInput?> = Optional.Absent,
  val merchantProductID: Optional<String?> = Optional.Absent,
  val merchantVariantID: Optional<String?> = Optional.Absent
)
