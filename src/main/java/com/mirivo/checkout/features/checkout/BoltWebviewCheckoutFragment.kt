/*
 * Hosts a checkout web page in a WebView and bridges messages between that page and the native
 * checkout host. The page sends JSON strings through a JavaScript interface; each one is parsed,
 * moved onto the UI thread and dispatched by its "type" field to finish the checkout with a parsed
 * transaction result, close the checkout, call a delegate callback, or launch a check or
 * shipping-options handler on a main-thread coroutine scope. Replies go back to the page through
 * postMessageToWebView, which only works after configureWebview has stored the WebView. Most of
 * the remaining code turns the transaction JSON into result objects, defaulting or nulling absent
 * fields.
 */
package com.mirivo.checkout.features.checkout

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.activity.BoltCheckoutActivity
import com.mirivo.checkout.base.fragment.BoltWebviewFragment
import com.mirivo.checkout.intl.BoltAmountView
import com.mirivo.checkout.intl.BoltCheckoutDelegate
import com.mirivo.checkout.intl.BoltCheckoutResult
import com.mirivo.checkout.intl.BoltShippingAddress
import com.mirivo.checkout.intl.BoltTransactionProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Overrides the two WebView hooks of BoltWebviewFragment, getInitialWebviewLoadingUrl and
 * configureWebview, and owns a coroutine scope that lives until onDestroy.
 */
class BoltWebviewCheckoutFragment : BoltWebviewFragment() {

    companion object {
        /**
         * Log tag for the warning and error lines written by this fragment.
         */
        private const val TAG = "BoltWebviewCheckout"
        /**
         * Bundle keys under which newInstance stores its arguments; reads must use the same
         * constants.
         */
        private const val CHECKOUT_URL = "checkout_url"
        private const val SHOULD_SKIP_WEB_CONFIRMATION_PAGE = "should_skip_web_confirmation_page"

        /**
         * Passes values through the arguments Bundle rather than constructor fields, so they
         * survive when Android recreates the fragment.
         */
        @JvmStatic
        fun newInstance(
            checkoutUrl: String,
            shouldSkipWebConfirmationPage: Boolean,
        ) = BoltWebviewCheckoutFragment().apply {
            arguments = Bundle().apply {
                putString(CHECKOUT_URL, checkoutUrl)
                putBoolean(SHOULD_SKIP_WEB_CONFIRMATION_PAGE, shouldSkipWebConfirmationPage)
            }
        }
    }

    /** Held so postMessageToWebView can run JavaScript in the checkout page. */
    private var checkoutWebView: WebView? = null

    /**
     * SupervisorJob keeps one failing handler coroutine from cancelling the scope or its siblings.
     * Dispatchers.Main runs the handlers on the UI thread, which evaluateJavascript in
     * postMessageToWebView needs.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onDestroy() {
        // Cancelled before super.onDestroy so pending check or shipping handlers stop before the
        // fragment is torn down; a cancelled scope cannot launch again.
        coroutineScope.cancel()
        super.onDestroy()
    }

    /**
     * Returns an empty string when the argument is missing, for example if the fragment was built
     * without newInstance.
     */
    override fun getInitialWebviewLoadingUrl(): String =
        requireArguments().getString(CHECKOUT_URL, "")

    @SuppressLint("SetJavaScriptEnabled")
    override fun configureWebview(webView: WebView) {
        // Stored first so replies can reach the page once the bridge below starts delivering
        // messages.
        checkoutWebView = webView
        // The page reaches BoltJSHandler.postMessage as window.boltJSHandler.postMessage(string).
        // WebView calls interface methods on a background thread, which is why the handler
        // switches to the UI thread.
        webView.addJavascriptInterface(BoltJSHandler(), "boltJSHandler")
        // Only the host part of the loading URL is passed on. Uri.parse gives a null host for
        // relative or malformed strings, and then an empty string is used after logging a warning.
        val checkoutHost = Uri.parse(getInitialWebviewLoadingUrl()).host ?: run {
            Log.w(TAG, "checkoutHost is null — shouldOverrideUrlLoading will not intercept")
            ""
        }
        // The client gets this fragment as well as the host, so it can call back into it.
        webView.webViewClient = CheckoutWebViewClient(checkoutHost, this)
    }

    internal fun postMessageToWebView(json: JSONObject) {
        // JSONObject.toString produces a JSON literal, which is also a valid JavaScript object
        // expression, so the page gets an object. For example, buildCheckResponse(true) becomes
        // window.postMessage({"type":"check_result","result":true}, '*').
        val js = "window.postMessage($json, '*');"
        // Does nothing before configureWebview has run. The null callback discards whatever the
        // script returns.
        checkoutWebView?.evaluateJavascript(js, null)
    }

    /**
     * Any exception from BoltCheckout.get() or from reading the delegate becomes null, so callers
     * treat it the same as having no delegate.
     */
    private fun getDelegate(): BoltCheckoutDelegate? =
        try { BoltCheckout.get().activeCheckoutDelegate } catch (_: Exception) { null }

    /**
     * Runs the block only when a delegate exists. Exceptions thrown by delegate code are swallowed
     * so they cannot escape the bridge's UI-thread runnable.
     */
    private fun notifyDelegate(block: BoltCheckoutDelegate.() -> Unit) {
        try {
            getDelegate()?.block()
        } catch (_: Exception) {
            // Delegate failures are ignored.
        }
    }

    /**
     * Handles a "check" request from the page. With no delegate, the page is answered at once with
     * result true, so the check passes by default. Otherwise the reply is left to
     * BoltCheckHandler, which receives this fragment.
     */
    private fun handleCheck() {
        val delegate = getDelegate()
        if (delegate == null) {
            postMessageToWebView(buildCheckResponse(true))
            return
        }
        coroutineScope.launch {
            BoltCheckHandler(delegate, this@BoltWebviewCheckoutFragment).handleCheck()
        }
    }

    /**
     * Reply shape for a check: {"type":"check_result","result":<boolean>}. It is internal so
     * handler classes in the module can build it.
     */
    internal fun buildCheckResponse(result: Boolean): JSONObject = JSONObject().also {
        it.put("type", "check_result")
        it.put("result", result)
    }

    /**
     * Without a delegate, the page gets the shipping error reply straight away instead of waiting
     * for an answer that will never come.
     */
    private fun handleFetchShippingOptions(address: BoltShippingAddress) {
        val delegate = getDelegate()
        if (delegate == null) {
            postMessageToWebView(buildShippingErrorResponse())
            return
        }
        // BoltShippingOptionsHandler asks the delegate's fetchShippingOptions and posts the reply.
        coroutineScope.launch {
            BoltShippingOptionsHandler(delegate, address, this@BoltWebviewCheckoutFragment).handleFetchShippingOptions()
        }
    }

    /**
     * Builds a money object, for example buildAmountJson(1999, "USD") →
     * {"amount":1999,"currency":"USD"}; the amount is an integer count, not a decimal.
     */
    internal fun buildAmountJson(amount: Long, currency: String): JSONObject = JSONObject().apply {
        put("amount", amount)
        put("currency", currency)
    }

    /**
     * Generic failure reply for a shipping-options request. It is sent when there is no delegate
     * or when the request has no address object.
     */
    internal fun buildShippingErrorResponse(): JSONObject = JSONObject().apply {
        put("type", "fetch_frontend_shipping_result")
        put("errorType", "unknown")
    }

    /**
     * Inner class so its callbacks can reach the fragment's activity, delegate helpers and
     * parsers.
     */
    private inner class BoltJSHandler {
        @JavascriptInterface
        fun postMessage(msg: String) {
            // Parsing runs on the bridge thread before the UI hop. A missing "type" gives an empty
            // string, which matches no branch, so the message is ignored.
            val msgJson = JSONObject(msg)
            val msgType = msgJson.optString("type")
            // requireActivity throws if the fragment is no longer attached when the message
            // arrives. Types not listed in the when are silently dropped.
            requireActivity().runOnUiThread {
                when (msgType) {
                    "success" -> {
                        // optJSONObject returns null both when "transaction" is absent and when it
                        // is not an object.
                        val transaction = msgJson.optJSONObject("transaction")
                        if (transaction == null) {
                            // In that case the checkout ends as an error on the hosting activity
                            // instead of producing an empty result.
                            Log.e(TAG, "success postMessage missing transaction object")
                            (requireActivity() as BoltCheckoutActivity).setErrorReason(
                                "Checkout completed but transaction details were missing.",
                                true,
                            )
                            // Returns from the runOnUiThread lambda only, which skips the success
                            // path below.
                            return@runOnUiThread
                        }
                        // Every transaction field is read defensively, so partial transaction JSON
                        // still yields a result object.
                        val result = buildCheckoutResult(transaction)
                        (requireActivity() as BoltCheckoutActivity)
                            .setCheckoutResultWithCheckoutResult(result, true)
                    }
                    "close" -> exitWebviewCheckout()
                    "check" -> handleCheck()
                    "fetch_frontend_shipping" -> {
                        // The address JSON uses the same snake_case keys that parseShippingAddress
                        // reads.
                        val addressJson = msgJson.optJSONObject("address")
                        if (addressJson != null) {
                            // The parsed address is handed to the delegate-backed shipping
                            // handler.
                            val address = parseShippingAddress(addressJson)
                            handleFetchShippingOptions(address)
                        } else {
                            // Answers with an error so a request without an address still gets a
                            // reply.
                            postMessageToWebView(buildShippingErrorResponse())
                        }
                    }
                    "onNotify" -> {
                        // Event fields are read from a nested "notifyEvent" object when present,
                        // otherwise from the top level. optString returns "" rather than null, so
                        // if notifyEvent exists but lacks eventName, the result is "" and the
                        // top-level value is not used.
                        val notifyEvent = msgJson.optJSONObject("notifyEvent")
                        val eventName = notifyEvent?.optString("eventName")
                            ?: msgJson.optString("eventName")
                        val eventSeverity = notifyEvent?.optString("eventSeverity")
                            ?: msgJson.optString("eventSeverity")
                        // Both values are non-null strings here, possibly empty.
                        notifyDelegate { onNotify(eventName, eventSeverity) }
                    }
                    "onShippingDetailsComplete" -> {
                        // A message without an object "payload" is dropped without notifying the
                        // delegate.
                        val payload = msgJson.optJSONObject("payload")
                        if (payload != null) {
                            // Reuses the same address parsing as fetch_frontend_shipping,
                            // including the email and phone fallbacks.
                            val address = parseShippingAddress(payload)
                            notifyDelegate { onShippingDetailsComplete(address) }
                        }
                    }
                    "onShippingOptionsComplete" -> notifyDelegate { onShippingOptionsComplete() }
                    "onPaymentSubmit" -> notifyDelegate { onPaymentSubmit() }
                    "onCartLoaded" -> notifyDelegate { onCartLoaded() }
                    "onEmailEnter" -> msgJson.optString("email").takeIf { it.isNotBlank() }
                        ?.let { email -> notifyDelegate { onEmailEnter(email) } }
                    "onCheckoutStart" -> notifyDelegate { onCheckoutStart() }
                }
            }
        }
    }

    /**
     * Maps both a missing key and an empty value to null: {"code":""} and {} each give null, while
     * {"code":"X"} gives "X".
     */
    private fun JSONObject.nonEmptyString(key: String): String? =
        optString(key).takeIf { it.isNotEmpty() }

    /**
     * Builds the checkout result field by field. Required scalars default to "" or 0. Optional
     * strings become null through nonEmptyString. Optional numbers and booleans are guarded by
     * has(), so an absent has_refunds gives null while false gives false. Arrays use mapNotNull,
     * which skips entries that are not objects.
     */
    private fun buildCheckoutResult(transaction: JSONObject?): BoltCheckoutResult {
        val t = transaction
        return BoltCheckoutResult(
            id = t?.optString("id") ?: "",
            type = t?.optString("type") ?: "",
            processor = t?.optString("processor") ?: "",
            date = t?.optLong("date") ?: 0L,
            reference = t?.optString("reference") ?: "",
            status = t?.optString("status") ?: "",
            amount = t?.optJSONObject("amount").let { a ->
                BoltAmountView(
                    a?.optLong("amount") ?: 0L,
                    a?.optString("currency") ?: "",
                    a?.optString("currency_symbol") ?: ""
                )
            },
            fromConsumer = t?.optJSONObject("from_consumer")?.let { parseConsumerView(it) },
            toConsumer = t?.optJSONObject("to_consumer")?.let { parseConsumerView(it) },
            fromCreditCard = t?.optJSONObject("from_credit_card")?.let { parseCreditCardView(it) },
            toCreditCard = t?.optJSONObject("to_credit_card")?.let { parseCreditCardView(it) },
            authorization = t?.optJSONObject("authorization")?.let { a ->
                com.mirivo.checkout.intl.BoltAuthorizationView(
                    status = a.optString("status"),
                    reason = a.optString("reason")
                )
            },
            captures = t?.optJSONArray("captures")?.let { arr ->
                (0 until arr.length()).mapNotNull { i ->
                    arr.optJSONObject(i)?.let { c ->
                        val ca = c.optJSONObject("amount")
                        // A capture with no amount object gets a zero amount with empty currency
                        // fields rather than being skipped.
                        com.mirivo.checkout.intl.BoltCaptureView(
                            status = c.optString("status"),
                            amount = BoltAmountView(
                                ca?.optLong("amount") ?: 0L,
                                ca?.optString("currency") ?: "",
                                ca?.optString("currency_symbol") ?: ""
                            )
                        )
                    }
                }
            },
            credit = t?.optJSONObject("credit")?.let { c ->
                com.mirivo.checkout.intl.BoltCreditView(
                    status = c.optString("status")
                )
            },
            transactionProperties = t?.optJSONObject("transaction_properties")?.let { p ->
                BoltTransactionProperties(
                    avsResult = p.nonEmptyString("avs_result"),
                    cvvResult = p.nonEmptyString("cvv_result"),
                )
            },
            indemnificationDecision = t?.nonEmptyString("indemnification_decision"),
            indemnificationReason = t?.nonEmptyString("indemnification_reason"),
            lastViewedUtc = t?.takeIf { it.has("last_viewed_utc") }?.optLong("last_viewed_utc"),
            viewStatus = t?.nonEmptyString("view_status"),
            hasRefunds = t?.takeIf { it.has("has_refunds") }?.optBoolean("has_refunds"),
            orderDecision = t?.optJSONObject("order_decision")?.let { od ->
                com.mirivo.checkout.intl.BoltOrderDecisionView(
                    score = od.takeIf { it.has("score") }?.optDouble("score"),
                    decisionFactors = od.optJSONArray("decision_factors")?.let { arr ->
                        (0 until arr.length()).map { arr.optString(it) }
                    } ?: emptyList(),
                )
            },
            merchantOrderNumber = t?.nonEmptyString("merchant_order_number"),
            splits = t?.optJSONArray("splits")?.let { arr ->
                (0 until arr.length()).mapNotNull { i ->
                    arr.optJSONObject(i)?.let { sp ->
                        val sa = sp.optJSONObject("amount")
                        // Splits follow the same pattern: a split with no amount gets a zero
                        // amount, and the type defaults to "".
                        com.mirivo.checkout.intl.BoltTransactionSplitView(
                            amount = BoltAmountView(
                                sa?.optLong("amount") ?: 0L,
                                sa?.optString("currency") ?: "",
                                sa?.optString("currency_symbol") ?: "",
                            ),
                            type = sp.optString("type"),
                        )
                    }
                }
            },
            customerListStatus = t?.optJSONObject("customer_list_status")?.let { c ->
                com.mirivo.checkout.intl.BoltCustomerListStatus(
                    autoApproved = c.optBoolean("auto_approved"),
                    blockListed = c.optBoolean("block_listed"),
                )
            },
            last4 = t?.nonEmptyString("last4"),
            riskScore = t?.takeIf { it.has("risk_score") }?.optDouble("risk_score"),
            shippingAddress = t?.optJSONObject("shipping_address")?.let { parseAddressInput(it) },
            shopify = t?.optJSONObject("shopify")?.let { s ->
                com.mirivo.checkout.intl.BoltShopifyResponse(
                    xAccountId = s.nonEmptyString("x_account_id"),
                    xAmount = s.nonEmptyString("x_amount"),
                    xCurrency = s.nonEmptyString("x_currency"),
                    xGatewayReference = s.nonEmptyString("x_gateway_reference"),
                    xMessage = s.nonEmptyString("x_message"),
                    xReference = s.nonEmptyString("x_reference"),
                    xResult = s.nonEmptyString("x_result"),
                    xSignature = s.nonEmptyString("x_signature"),
                    xTest = s.nonEmptyString("x_test"),
                    xTimestamp = s.nonEmptyString("x_timestamp"),
                )
            },
            billingAddress = t?.optJSONObject("billing_address")?.let { parseAddressInput(it) },
            customFieldResponses = t?.optJSONArray("custom_field_responses")?.let { arr ->
                (0 until arr.length()).mapNotNull { i ->
                    arr.optJSONObject(i)?.let { f ->
                        val responseVal = f.opt("response")
                        // Object and array responses are kept as their JSON text. Scalars are
                        // converted with toString, so a number 3 becomes "3" and true becomes
                        // "true".
                        com.mirivo.checkout.intl.BoltCustomFieldResponse(
                            publicId = f.optString("public_id"),
                            response = when (responseVal) {
                                is JSONObject, is org.json.JSONArray -> responseVal.toString()
                                // Reached when the response key is absent from the field object.
                                null -> null
                                else -> responseVal.toString()
                            },
                        )
                    }
                }
            },
            shippingOption = t?.optJSONObject("shipping_option")?.let { so ->
                val valid = so.optBoolean("valid")
                // The value is parsed only when valid is true and the error is read only when it
                // is false, so at most one of them is set. A missing valid counts as false.
                com.mirivo.checkout.intl.BoltShippingOption(
                    valid = valid,
                    value = if (valid) so.optJSONObject("value")?.let { parseCartShipmentView(it) } else null,
                    error = if (!valid) so.nonEmptyString("error") else null,
                )
            },
            cart = t?.optJSONObject("cart")?.let { c ->
                com.mirivo.checkout.intl.BoltTransactionCart(
                    orderReference = c.nonEmptyString("order_reference"),
                    taxAmount = c.optJSONObject("tax_amount")?.let { ta ->
                        BoltAmountView(ta.optLong("amount"), ta.optString("currency"), ta.optString("currency_symbol"))
                    },
                    discounts = c.optJSONArray("discounts")?.let { arr ->
                        (0 until arr.length()).mapNotNull { i ->
                            arr.optJSONObject(i)?.let { d ->
                                val da = d.optJSONObject("amount")
                                // Discounts follow the same shape: the amount is always present
                                // and zeroed if missing, and the text fields are null when empty.
                                com.mirivo.checkout.intl.BoltCartDiscountView(
                                    amount = BoltAmountView(
                                        da?.optLong("amount") ?: 0L,
                                        da?.optString("currency") ?: "",
                                        da?.optString("currency_symbol") ?: ""
                                    ),
                                    code = d.nonEmptyString("code"),
                                    type = d.nonEmptyString("type"),
                                    description = d.nonEmptyString("description"),
                                )
                            }
                        }
                    },
                    items = c.optJSONArray("items")?.let { arr ->
                        (0 until arr.length()).mapNotNull { i ->
                            arr.optJSONObject(i)?.let { parseCartItemView(it) }
                        }
                    },
                )
            },
            userNote = t?.nonEmptyString("user_note"),
            sfcc = t?.optJSONObject("sfcc")?.let { s ->
                com.mirivo.checkout.intl.BoltSfccOrderResponse(
                    sfccOrderToken = s.nonEmptyString("sfcc_order_token"),
                )
            },
        )
    }

    /**
     * The id defaults to "", while the contact fields are null when missing or empty.
     */
    private fun parseConsumerView(j: JSONObject) = com.mirivo.checkout.intl.BoltConsumerView(
        id = j.optString("id"),
        email = j.nonEmptyString("email"),
        firstName = j.nonEmptyString("first_name"),
        lastName = j.nonEmptyString("last_name"),
        phone = j.nonEmptyString("phone"),
    )

    /**
     * Card fields default to "", and expiration defaults to 0 when absent. Only token_type and
     * billing_address can be null.
     */
    private fun parseCreditCardView(j: JSONObject) = com.mirivo.checkout.intl.BoltCreditCardView(
        id = j.optString("id"),
        last4 = j.optString("last4"),
        bin = j.optString("bin"),
        expiration = j.optLong("expiration"),
        network = j.optString("network"),
        tokenType = j.nonEmptyString("token_type"),
        priority = j.optString("priority"),
        displayNetwork = j.optString("display_network"),
        status = j.optString("status"),
        billingAddress = j.optJSONObject("billing_address")?.let { parseAddressInput(it) },
    )

    /**
     * Street, locality, region, postal code, country code and names default to "". Company, second
     * street line, country, phone and email are null when missing or empty.
     */
    private fun parseAddressInput(j: JSONObject) = com.mirivo.checkout.intl.BoltAddressInput(
        firstName = j.optString("first_name"),
        lastName = j.optString("last_name"),
        company = j.nonEmptyString("company"),
        streetAddress1 = j.optString("street_address1"),
        streetAddress2 = j.nonEmptyString("street_address2"),
        locality = j.optString("locality"),
        region = j.optString("region"),
        postalCode = j.optString("postal_code"),
        countryCode = j.optString("country_code"),
        country = j.nonEmptyString("country"),
        phone = j.nonEmptyString("phone"),
        email = j.nonEmptyString("email"),
    )

    /**
     * Turns a shipping option value into a cart shipment view.
     */
    private fun parseCartShipmentView(j: JSONObject): com.mirivo.checkout.intl.BoltCartShipmentView {
        // The cost always yields an amount, zero with empty currency when the cost object is
        // missing.
        val cost = j.optJSONObject("cost")
        // tax_amount yields null when absent, unlike cost.
        val tax = j.optJSONObject("tax_amount")
        // default and expedited stay null unless present, so absent differs from false.
        return com.mirivo.checkout.intl.BoltCartShipmentView(
            service = j.optString("service"),
            cost = BoltAmountView(
                cost?.optLong("amount") ?: 0L,
                cost?.optString("currency") ?: "",
                cost?.optString("currency_symbol") ?: "",
            ),
            reference = j.nonEmptyString("reference"),
            carrier = j.nonEmptyString("carrier"),
            estimatedDeliveryDate = j.nonEmptyString("estimated_delivery_date"),
            taxAmount = tax?.let { BoltAmountView(it.optLong("amount"), it.optString("currency"), it.optString("currency_symbol")) },
            signature = j.nonEmptyString("signature"),
            default = j.takeIf { it.has("default") }?.optBoolean("default"),
            expedited = j.takeIf { it.has("expedited") }?.optBoolean("expedited"),
            shippingMethod = j.nonEmptyString("shipping_method"),
            type = j.nonEmptyString("type"),
        )
    }

    /**
     * unit_price always yields an amount, zeroed if missing. total_amount, tax_amount and msrp are
     * null when absent. Empty strings in collections are dropped. A customization price is taken
     * as a bare number with blank currency fields. Attributes become a map of each key to its
     * string value.
     */
    private fun parseCartItemView(j: JSONObject) = com.mirivo.checkout.intl.BoltCartItemView(
        reference = j.nonEmptyString("reference"),
        name = j.nonEmptyString("name"),
        description = j.nonEmptyString("description"),
        options = j.nonEmptyString("options"),
        totalAmount = j.amountOrNull("total_amount"),
        unitPrice = j.optJSONObject("unit_price").let { u ->
            BoltAmountView(
                u?.optLong("amount") ?: 0L,
                u?.optString("currency") ?: "",
                u?.optString("currency_symbol") ?: "",
            )
        },
        taxAmount = j.amountOrNull("tax_amount"),
        quantity = j.takeIf { it.has("quantity") }?.optInt("quantity"),
        uom = j.nonEmptyString("uom"),
        upc = j.nonEmptyString("upc"),
        sku = j.nonEmptyString("sku"),
        isbn = j.nonEmptyString("isbn"),
        brand = j.nonEmptyString("brand"),
        manufacturer = j.nonEmptyString("manufacturer"),
        category = j.nonEmptyString("category"),
        collections = j.optJSONArray("collections")?.let { arr ->
            (0 until arr.length()).mapNotNull { i -> arr.optString(i).takeIf { it.isNotEmpty() } }.toMutableList<String?>()
        },
        tags = j.nonEmptyString("tags"),
        color = j.nonEmptyString("color"),
        size = j.nonEmptyString("size"),
        imageUrl = j.nonEmptyString("image_url"),
        detailsUrl = j.nonEmptyString("details_url"),
        type = j.nonEmptyString("type"),
        taxable = j.takeIf { it.has("taxable") }?.optBoolean("taxable"),
        taxCode = j.nonEmptyString("tax_code"),
        properties = j.optJSONArray("properties")?.let { arr ->
            (0 until arr.length()).mapNotNull { i ->
                arr.optJSONObject(i)?.let { p ->
                    com.mirivo.checkout.intl.BoltCartItemProperty(
                        p.nonEmptyString("name"),
                        p.nonEmptyString("value")
                    )
                }
            }.toMutableList<com.mirivo.checkout.intl.BoltCartItemProperty?>()
        },
        itemGroup = j.nonEmptyString("item_group"),
        source = j.nonEmptyString("source"),
        shipmentType = j.nonEmptyString("shipment_type"),
        customizations = j.optJSONArray("customizations")?.let { arr ->
            (0 until arr.length()).mapNotNull { i ->
                arr.optJSONObject(i)?.let { c ->
                    com.mirivo.checkout.intl.BoltCartItemCustomization(
                        name = c.nonEmptyString("name"),
                        title = c.nonEmptyString("title"),
                        price = if (c.has("price")) BoltAmountView(c.optLong("price"), "", "") else null,
                        attributes = c.optJSONObject("attributes")?.let { attrs ->
                            attrs.keys().asSequence().associateWith { k -> attrs.optString(k) }
                        }
                    )
                }
            }.toMutableList<com.mirivo.checkout.intl.BoltCartItemCustomization?>()
        },
        msrp = j.amountOrNull("msrp"),
        merchantProductId = j.nonEmptyString("merchant_product_id"),
        merchantVariantId = j.nonEmptyString("merchant_variant_id"),
        giftOption = j.optJSONObject("gift_option")?.let { g ->
            com.mirivo.checkout.intl.BoltCartItemGiftOption(
                wrap = g.takeIf { it.has("wrap") }?.optBoolean("wrap"),
                message = g.nonEmptyString("message"),
                cost = g.takeIf { it.has("cost") }?.optLong("cost"),
                merchantProductId = g.nonEmptyString("merchant_product_id"),
            )
        },
        hide = j.takeIf { it.has("hide") }?.optBoolean("hide"),
        subscriptionPlanId = j.nonEmptyString("subscription_plan_id"),
    )

    /**
     * Every field is a non-null string, "" when missing. email_address and phone_number win, and
     * email and phone are used only when those are blank. locality and region become city and
     * state.
     */
    private fun parseShippingAddress(json: JSONObject): BoltShippingAddress = BoltShippingAddress(
        firstName = json.optString("first_name"),
        lastName = json.optString("last_name"),
        email = json.optString("email_address").ifBlank { json.optString("email") },
        phone = json.optString("phone_number").ifBlank { json.optString("phone") },
        streetAddress1 = json.optString("street_address1"),
        streetAddress2 = json.optString("street_address2"),
        city = json.optString("locality"),
        state = json.optString("region"),
        postalCode = json.optString("postal_code"),
        countryCode = json.optString("country_code"),
        country = json.optString("country"),
    )

    /**
     * Returns null when the key is absent or not an object. Otherwise missing subfields default to
     * 0 and "", for example {"tax_amount":{"amount":50}} → amount 50 with empty currency and
     * symbol.
     */
    private fun org.json.JSONObject.amountOrNull(key: String): BoltAmountView? =
        optJSONObject(key)?.let { a ->
            BoltAmountView(
                amount = a.optLong("amount"),
                currency = a.optString("currency"),
                currencySymbol = a.optString("currency_symbol"),
            )
        }
}
