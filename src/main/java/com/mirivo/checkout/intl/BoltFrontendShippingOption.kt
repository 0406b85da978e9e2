package com.mirivo.checkout.intl

/**
 * Frontend view of a shipping option offered to the shopper.
 *
 * @property service The name of the service.
 * @property cost The cost.
 * @property currency The currency code (default is USD).
 * @property reference A reference identifier (default is an empty string).
 * @property carrier The carrier (default is an empty string).
 * @property estimatedDeliveryDate The estimated delivery date (default is an empty string).
 * @property taxAmount The tax amount (default is 0).
 */
data class BoltFrontendShippingOption(
    val service: String,
    val cost: Long,
    val currency: String = "USD",
    val reference: String = "",
    val carrier: String = "",
    val estimatedDeliveryDate: String = "",
    val taxAmount: Long = 0
)
