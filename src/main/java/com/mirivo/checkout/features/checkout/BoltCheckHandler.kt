package com.mirivo.checkout.features.checkout

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

import com.mirivo.checkout.intl.BoltCheckoutDelegate

/**
 * Runs the merchant's check callback and reports its result to the checkout.
 *
 * Flow:
 * 1. Calls the merchant's [BoltCheckoutDelegate.check] callback (suspend); a thrown exception counts as `false`
 * 2. Posts the response built by [BoltWebviewCheckoutFragment.buildCheckResponse] back to the checkout via JS bridge
 */
internal class BoltCheckHandler(
    private val delegate: BoltCheckoutDelegate,
    private val fragment: BoltWebviewCheckoutFragment,
) {
    suspend fun handleCheck() {
        // Any Exception from the merchant callback other than cancellation is logged and reported
        // as false, so a throwing callback still posts a check response.
        val result = try {
            delegate.check()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("BoltWebviewCheckout", "check() callback threw", e)
            false
        }
        fragment.postMessageToWebView(fragment.buildCheckResponse(result))
    }
}
