/*
 * Checks that an alternative payment sends the shopper to the order's checkout URL and that the
 * checkout deep link, delivered as a new intent, settles the outcome. A failed or cancelled return
 * keeps the activity open so the shopper can pay again. A successful return finishes the activity,
 * and the delivered result then reaches the delegate.
 */
package com.mirivo.checkout.features.checkout

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An alternative payment: the browser opens on the provider's page, and the deep link brings the outcome back. */
@RunWith(RobolectricTestRunner::class)
class ApmReturnTest {
    private val checkout = CheckoutDriver()

    @After
    fun stop() = checkout.close()

    private fun CheckoutDriver.returnWith(query: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("merchantapp://checkout?$query")))
        await("return handled") { !state.loading }
    }

    @Test
    fun deepLinkReportsFailedCancelledThenSuccess() = with(checkout.open()) {
        toPaymentStep()
        click("PayPal")
        await("apm order") { state.apmOrder != null }
        click("Review my order")
        await("order review") { "Review order" in texts() }
        clickPayButton()
        assertEquals("submit", calls.last())
        // The started activity's URI must be the order's checkout URL, and the checkout stays
        // loading while the shopper is away.
        assertEquals(state.apmOrder!!.checkoutUrl, shadowOf(activity).nextStartedActivity.data.toString())
        assertTrue(state.loading)

        returnWith("result=failed&reason=payment_refused")
        await("failure shown") { ShadowToast.getTextOfLatestToast() == "payment_refused" }
        clickPayButton()
        returnWith("result=cancelled")
        // A cancelled return is expected to leave the activity running.
        assertFalse(activity.isFinishing)

        returnWith("result=success&order_token=ord_tee&order_reference=R-1001")
        assertTrue(activity.isFinishing)
        // deliverResult passes the activity's result through a parcel to the handler, which is
        // expected to report success with status succeeded.
        deliverResult()
        assertEquals("success:succeeded", calls.last())
    }
}
