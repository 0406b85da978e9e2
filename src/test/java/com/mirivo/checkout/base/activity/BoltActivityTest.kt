/*
 * Checks BoltActivity's behaviour through a BoltPaymentFlowActivity built under Robolectric. The
 * activity is started from the intent that BoltCheckout.startPaymentFlow gives to a capturing
 * launcher, with a StandInServer's URL in the mirivo.checkout.server property. The tests cover
 * three rules. The environment and key are read from the intent's extras. navigateToFragment
 * replaces the content of fragment_container. setErrorReason sets a canceled result and finishes
 * the activity only when asked.
 */
package com.mirivo.checkout.base.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.R
import com.mirivo.checkout.activity.BoltPaymentFlowActivity
import com.mirivo.checkout.features.payment.debitcredit.BoltDebitCreditPaymentFragment
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The base activity's rules, through the payment-flow activity started with the intent BoltCheckout builds. */
@RunWith(RobolectricTestRunner::class)
class BoltActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and property
     * value.
     */
    private val server = StandInServer.start(0).also { System.setProperty("mirivo.checkout.server", it.url()) }

    @After
    fun stop() {
        BoltCheckout.instance = null
        System.clearProperty("mirivo.checkout.server")
        server.stop()
    }

    /**
     * The singleton is reset before init so the intent carries this test's key and environment.
     */
    private fun startPaymentFlow(): BoltActivity {
        BoltCheckout.instance = null
        val application = RuntimeEnvironment.getApplication()
        BoltCheckout.init(application, "pk_test", BoltEnvironment.SANDBOX)
        var launched: Intent? = null
        BoltCheckout.get().startPaymentFlow(application, object : ActivityResultLauncher<Intent>() {
            override val contract = ActivityResultContracts.StartActivityForResult()
            override fun launch(input: Intent, options: ActivityOptionsCompat?) { launched = input }
            override fun unregister() = Unit
        })
        return Robolectric.buildActivity(BoltPaymentFlowActivity::class.java, launched).setup().get()
    }

    /**
     * The fragment currently in the container; it is null if the container is empty.
     */
    private val BoltActivity.shown get() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun extrasFromBoltCheckoutAreReadBackAndMissingOnesFallBack() {
        val activity = startPaymentFlow()
        assertEquals(BoltEnvironment.SANDBOX, activity.environment)
        assertEquals("pk_test", activity.publishableKey)

        // With the extras gone, environment falls back to PRODUCTION and the key to empty, showing
        // both are read from the current intent each time.
        activity.intent = Intent()
        assertEquals(BoltEnvironment.PRODUCTION, activity.environment)
        assertEquals("", activity.publishableKey)
    }

    @Test
    fun navigateToFragmentReplacesTheContainerAndStacksOnlyWhenAsked() {
        val activity = startPaymentFlow()
        val fragments = activity.supportFragmentManager
        val first = activity.shown
        assertTrue(first is BoltDebitCreditPaymentFragment)
        assertEquals(0, fragments.backStackEntryCount)

        val second = Fragment()
        // Commits are asynchronous, so pending transactions are run before checking what is shown.
        activity.navigateToFragment(second, backStackName = "second")
        fragments.executePendingTransactions()
        assertSame(second, activity.shown)
        // Replacing the fragment removes the first one rather than layering the second over it.
        assertFalse(first!!.isAdded)
        assertEquals("second", fragments.getBackStackEntryAt(0).name)

        // Popping the named entry brings the replaced fragment back.
        fragments.popBackStackImmediate()
        assertSame(first, activity.shown)

        val third = Fragment()
        // Without a back-stack entry, this replacement cannot be undone by popping.
        activity.navigateToFragment(third, shouldAddToBackStack = false)
        fragments.executePendingTransactions()
        assertSame(third, activity.shown)
        assertEquals(0, fragments.backStackEntryCount)
    }

    @Test
    fun errorReasonIsTheCanceledResultAndFinishesOnlyWhenAsked() {
        val activity = startPaymentFlow()
        // The default does not finish the activity; the result is set but the activity stays open.
        activity.setErrorReason("card declined")
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
        assertEquals("card declined", shadow.resultIntent.getStringExtra(BoltActivity.ACTIVITY_RESULT_ERROR_REASON_KEY))
        assertFalse(activity.isFinishing)

        // A second call overwrites the reason and, with the flag, also finishes the activity.
        activity.setErrorReason("network", shouldFinishActivity = true)
        assertEquals("network", shadow.resultIntent.getStringExtra(BoltActivity.ACTIVITY_RESULT_ERROR_REASON_KEY))
        assertTrue(activity.isFinishing)
    }
}
