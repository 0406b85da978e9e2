/*
 * Asks the merchant delegate for shipping options for one address and posts the outcome to the
 * checkout page through the fragment. A thrown exception or a null result becomes the fragment's
 * shipping error response. Otherwise each option becomes a JSON object, the objects go into
 * shipping_options next to a sub_total_tax amount, and the whole is wrapped in a
 * fetch_frontend_shipping_result message. The fragment supplies both the amount JSON format and
 * the posting channel, so this class only shapes the message.
 */
package com.mirivo.checkout.features.checkout

import android.util.Log

import com.mirivo.checkout.intl.BoltCheckoutDelegate
import com.mirivo.checkout.intl.BoltFrontendShippingAndTaxResult
import com.mirivo.checkout.intl.BoltShippingAddress

import org.json.JSONArray
import org.json.JSONObject

/**
 * Fetches shipping options from the merchant and reports them to the checkout.
 *
 * Flow:
 * 1. Calls the merchant's [BoltCheckoutDelegate.fetchShippingOptions] callback (suspend)
 * 2. Builds a JSON response and posts it back to the checkout via JS bridge
 */
internal class BoltShippingOptionsHandler(
    private val delegate: BoltCheckoutDelegate,
    private val address: BoltShippingAddress,
    private val fragment: BoltWebviewCheckoutFragment,
) {
    suspend fun handleFetchShippingOptions() {
        // Every Exception from the callback is caught here, cancellation included, and turned into
        // null, so it ends on the same error path as a null return.
        val result = try {
            delegate.fetchShippingOptions(address)
        } catch (e: Exception) {
            Log.e("BoltWebviewCheckout", "fetchShippingOptions() callback threw", e)
            null
        }

        // Either failure posts exactly one error message and skips building any options.
        if (result == null) {
            fragment.postMessageToWebView(fragment.buildShippingErrorResponse())
            return
        }

        val optionsArr = JSONArray()
        for (option in result.shippingOptions) {
            val costObj = fragment.buildAmountJson(option.cost, option.currency)
            val optionObj = JSONObject().apply {
                put("service", option.service)
                put("cost", costObj)

                // display_price uses the same currency and amount as cost.
                put("display_price", fragment.buildAmountJson(option.cost, option.currency))

                // Blank optional strings are left out of the object entirely rather than sent as
                // empty values.
                if (option.reference.isNotBlank()) {
                    put("reference", option.reference)
                }
                if (option.carrier.isNotBlank()) {
                    put("carrier", option.carrier)
                }
                if (option.estimatedDeliveryDate.isNotBlank()) {
                    put("estimated_delivery_date", option.estimatedDeliveryDate)
                }
                // Tax is only included when strictly positive, so a zero or negative taxAmount
                // omits the tax_amount key for that option.
                if (option.taxAmount > 0L) {
                    put("tax_amount", fragment.buildAmountJson(option.taxAmount, option.currency))
                }
            }
            optionsArr.put(optionObj)
        }

        // The subtotal tax uses the result's own currency, which can differ from the per-option
        // currencies.
        val subTotalTax = JSONObject().apply {
            put("amount", fragment.buildAmountJson(result.taxAmount, result.taxCurrency))
        }

        val resultObj = JSONObject().apply {
            put("shipping_options", optionsArr)
            put("sub_total_tax", subTotalTax)
        }

        fragment.postMessageToWebView(
            JSONObject().apply {
                put("type", "fetch_frontend_shipping_result")
                put("result", resultObj)
            }
        )
    }
}
