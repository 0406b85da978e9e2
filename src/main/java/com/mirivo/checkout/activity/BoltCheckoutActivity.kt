/*
 * Hosts a checkout flow: onCreate reads a BoltCheckoutConfig from the launching intent, starts the
 * order in the activity-scoped view model, and shows either a native steps fragment or a webview
 * fragment whose URL it builds from the publishable key, environment and merchant hints. Payments
 * opened in a Custom Tab through startBrowserSwitch come back as deep links in onNewIntent, where
 * the "result" query parameter picks a success result or the view model's failure or cancel
 * handler. Results reach the caller through setResult, with a BoltCheckoutResult stored under
 * CHECKOUT_RESULT_KEY and usually followed by finish. When the activity is finishing, onDestroy
 * clears the held session token.
 */
package com.mirivo.checkout.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.base.activity.BoltActivity
import com.mirivo.checkout.base.fragment.BoltFragment
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel
import com.mirivo.checkout.features.checkout.BoltGuestCheckoutStepsFragment
import com.mirivo.checkout.features.checkout.BoltWebviewCheckoutFragment
import com.mirivo.checkout.intl.BoltCheckoutResult
import com.mirivo.checkout.model.BoltCheckoutConfig
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.appendMerchantHintsQuery

/**
 * Activity that hosts the Bolt Checkout feature.
 *
 * Responsibilities:
 * - Hosts either native checkout flow or web-based checkout
 * - Manages checkout result processing and communication with parent
 * - Handles APM (Alternative Payment Method) callbacks via deep links
 */
class BoltCheckoutActivity : BoltActivity() {
    /**
     * Built once on first use; each browser switch calls build() on it again.
     */
    private val customTabsIntentBuilder: CustomTabsIntent.Builder by lazy { CustomTabsIntent.Builder() }
    /**
     * Created on first access through a ViewModelProvider scoped to this activity, so later
     * accesses and fragments asking the same provider share one instance.
     */
    private val checkoutViewModel: BoltCheckoutViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BoltCheckoutViewModel::class.java)
    }

    /**
     * Handles APM deep link callbacks returning to the app after browser-based payment.
     * Processes success, failure, and cancellation scenarios.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent with no data URI is ignored.
        val uri = intent.data ?: return

        // A missing or unknown "result" value falls into the empty branch, so the checkout stays
        // open and no result is set.
        when (uri.getQueryParameter(QUERY_RESULT)) {
            STATUS_SUCCESS -> {
                val token = uri.getQueryParameter(QUERY_TOKEN).orEmpty()
                val orderReference =
                    uri.getQueryParameter(QUERY_ORDER_REFERENCE).orEmpty()

                // The order reference wins, and the token is used only when the reference is
                // absent or empty; for example, "?result=success&order_token=T1" yields "T1". If
                // both are absent, an empty string is still passed on as a success.
                setCheckoutResultWithOrderReference(
                    orderReference.ifEmpty { token }
                )
            }

            STATUS_FAILED -> {
                // A missing reason is replaced by DEFAULT_PAYMENT_FAILED_MESSAGE.
                checkoutViewModel.handleApmPaymentFailed(
                    uri.getQueryParameter(QUERY_REASON) ?: DEFAULT_PAYMENT_FAILED_MESSAGE
                )
            }

            STATUS_CANCELLED -> {
                checkoutViewModel.handleApmPaymentCancelled()
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when the activity is only being recreated, for example on rotation,
        // so the token survives that case.
        if (isFinishing) {
            // Clear the session token when the checkout is finishing
            try {
                // Any exception from reaching or clearing the holder is caught, so onDestroy never
                // fails because of it.
                BoltCheckout.get().container.sessionTokenHolder.clear()
            } catch (_: Exception) {}
        }
    }

    /**
     * Initializes Activity with checkout configuration.
     * Selects between native and web checkout based on nativeCheckout flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when the intent has no extras or no config under CHECKOUT_CONFIG_KEY.
        val checkoutConfig: BoltCheckoutConfig? =
            intent.extras?.let {
                BundleCompat.getParcelable(
                    it,
                    CHECKOUT_CONFIG_KEY,
                    BoltCheckoutConfig::class.java,
                )
            }

        // Without a config, the caller receives RESULT_CANCELED and no fragment is shown.
        if (checkoutConfig == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // This runs before either fragment is created and shown.
        checkoutViewModel.initializeOrder(checkoutConfig.orderToken)

        // When hints is null, null is passed and the native steps start without a prefilled
        // address.
        val fragment: BoltFragment = if (checkoutConfig.nativeCheckout) {
            BoltGuestCheckoutStepsFragment.newInstance(
                checkoutConfig.hints?.let { hints ->
                    // Prefill a US address from the merchant hints
                    BoltUserAddress(
                        country = Country.UNITED_STATES.countryName,
                        countryCode = Country.UNITED_STATES.code,
                        email = hints.email.orEmpty(),
                        firstName = hints.firstName.orEmpty(),
                        lastName = hints.lastName.orEmpty(),
                        locality = hints.city.orEmpty(),
                        postalCode = hints.zip.orEmpty(),
                        region = hints.state.orEmpty(),
                        streetAddressOne = hints.addressLine1.orEmpty(),
                        streetAddressTwo = hints.addressLine2,
                        phone = hints.phone.orEmpty(),
                    )
                }
            )
        } else {
            // The built URL and the flag for skipping the web confirmation page go to the webview
            // fragment.
            BoltWebviewCheckoutFragment.newInstance(
                getWebviewCheckoutUrl(checkoutConfig),
                checkoutConfig.shouldSkipWebConfirmationPage,
            )
        }

        // The chosen fragment becomes the root screen and is not added to the back stack.
        navigateToFragment(fragment, shouldAddToBackStack = false)
    }

    /**
     * Stores RESULT_OK with the result. When shouldFinishCheckout is false, the activity stays
     * open and a later call replaces the stored result.
     */
    fun setCheckoutResultWithCheckoutResult(
        checkoutResult: BoltCheckoutResult,
        shouldFinishCheckout: Boolean = true
    ) {
       setResult(
            Activity.RESULT_OK,
            Intent().putExtra(
                CHECKOUT_RESULT_KEY,
                checkoutResult,
            )
        )

        if (shouldFinishCheckout) {
            finish()
        }
    }

    /**
     * The view model turns the reference into a success result, which is then delivered through
     * setCheckoutResultWithCheckoutResult.
     */
    fun setCheckoutResultWithOrderReference(
        orderReference: String,
        shouldFinishCheckout: Boolean = true
    ) {
        setCheckoutResultWithCheckoutResult(
            checkoutViewModel.buildCheckoutResultForOrderReferenceSuccess(orderReference),
            shouldFinishCheckout
        )
    }

    /**
     * Constructs WebView URL with order data and merchant hints.
     * Parses publishable key into components expected by the embedded checkout web app.
     */
    private fun getWebviewCheckoutUrl(boltCheckoutConfig: BoltCheckoutConfig): String {
        // The key is split on dots: a key of the form "a.b.c" gives merchant_division_id "b" and
        // publisher_key "c". A key with no dots gives empty strings for both.
        val keyParts = publishableKey.split(".")

        // encodedAuthority inserts checkoutBaseUrl without escaping, while appendPath and
        // appendQueryParameter encode their values. Merchant hints, if present, are appended last.
        return Uri.Builder()
            .scheme(environment.pageScheme)
            .encodedAuthority(environment.checkoutBaseUrl)
            .appendPath(WEBVIEW_PATH)
            .appendQueryParameter(QUERY_PUBLISHABLE_KEY, publishableKey)
            .appendQueryParameter(QUERY_TOKEN, boltCheckoutConfig.orderToken)
            .appendQueryParameter(QUERY_MERCHANT_DIVISION_ID, keyParts.getOrNull(1).orEmpty())
            .appendQueryParameter(QUERY_PUBLISHER_KEY, keyParts.getOrNull(2).orEmpty())
            .apply { boltCheckoutConfig.hints?.let { appendMerchantHintsQuery(it) }
            }
            .build()
            .toString()
    }

    /**
     * Opens the URI in a Custom Tab. The payment outcome is read from the returning deep link in
     * onNewIntent.
     */
    fun startBrowserSwitch(uri: Uri) {
        customTabsIntentBuilder.build().launchUrl(this, uri)
    }

    companion object {
        /**
         * Public keys that callers use to pass the config in and read the result out.
         */
        const val CHECKOUT_CONFIG_KEY = "checkout_config"
        const val CHECKOUT_RESULT_KEY = "checkout_result"
        const val CHECKOUT_ORDER_REFERENCE = "order_reference"

        /**
         * Parameter names read from the returning deep link; QUERY_TOKEN is also written as the
         * outgoing order_token parameter of the webview URL.
         */
        private const val QUERY_RESULT = "result"
        private const val QUERY_TOKEN = "order_token"
        private const val QUERY_ORDER_REFERENCE = "order_reference"
        private const val QUERY_REASON = "reason"

        private const val QUERY_PUBLISHABLE_KEY = "publishable_key"
        private const val QUERY_MERCHANT_DIVISION_ID = "merchant_division_id"
        private const val QUERY_PUBLISHER_KEY = "publisher_key"

        private const val STATUS_SUCCESS = "success"
        private const val STATUS_FAILED = "failed"
        private const val STATUS_CANCELLED = "cancelled"

        private const val DEFAULT_PAYMENT_FAILED_MESSAGE = "Payment failed"
        private const val WEBVIEW_PATH = "remote_checkout"
    }
}
