/*
 * Checks, under Robolectric, how the result handler from BoltCheckout maps activity results to
 * delegate calls, recording each call as a string in order. The singleton instance is cleared
 * before init and after each test, so no state carries over between tests.
 */
package com.mirivo.checkout

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.mirivo.checkout.intl.BoltCheckoutDelegate
import com.mirivo.checkout.intl.BoltCheckoutResult
import com.mirivo.checkout.model.BoltEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The host's checkout result handler: which delegate call each result makes (success and cancel run end to end in the checkout tests). */
@RunWith(RobolectricTestRunner::class)
class CheckoutResultHandlerTest {
    private val calls = mutableListOf<String>()
    private val delegate = object : BoltCheckoutDelegate {
        override fun onCheckoutError(errorReason: String) { calls += "error:$errorReason" }
        override fun onCheckoutSuccess(result: BoltCheckoutResult) { calls += "success" }
        override fun onCheckoutCancel() { calls += "cancel" }
    }

    @After
    fun reset() { BoltCheckout.instance = null }

    @Test
    fun cancelWithReasonIsAnErrorAndOkWithoutResultCallsNothing() {
        BoltCheckout.instance = null
        BoltCheckout.init(RuntimeEnvironment.getApplication(), "pk_test", BoltEnvironment.SANDBOX)
        val handler = BoltCheckout.get().getBoltCheckoutActivityResultHandler(delegate)
        // A canceled result with error_reason should become an error call carrying that text; the
        // OK result without a checkout result adds nothing; a canceled result with no data is a
        // plain cancel.
        handler(ActivityResult(Activity.RESULT_CANCELED, Intent().putExtra("error_reason", "Card form failed")))
        handler(ActivityResult(Activity.RESULT_OK, Intent()))
        handler(ActivityResult(Activity.RESULT_CANCELED, null))
        assertEquals(listOf("error:Card form failed", "cancel"), calls)
        // After these results, the delegate is expected to be cleared from BoltCheckout.
        assertNull(BoltCheckout.get().activeCheckoutDelegate)
    }
}
