package com.mirivo.checkout.intl

/**
 * What the merchant's [BoltCheckoutDelegate.fetchShippingOptions] returns: the shipping options for
 * the address and the subtotal tax, in the currency's smallest unit.
 *
 * @property shippingOptions The options offered to the shopper.
 * @property taxAmount The subtotal tax amount.
 * @property taxCurrency The currency code of the tax amount (default is USD).
 */
data class BoltFrontendShippingAndTaxResult(
    val shippingOptions: List<BoltFrontendShippingOption>,
    val taxAmount: Long,
    val taxCurrency: String = "USD"
)
