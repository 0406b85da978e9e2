/*
 * Drives the guest checkout screens through CheckoutDriver under Robolectric and checks two
 * things: what the UI shows, and the ordered list of host calls the session records. Each test
 * opens a fresh checkout and runs its body with that session as receiver, so click, await, texts,
 * state and calls all act on the same session. The @After hook closes the session so one test
 * cannot leak into the next.
 */
package com.mirivo.checkout.features.checkout

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The guest steps (contact and shipping, delivery, payment) with Continue and Back, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class GuestStepsTest {
    private val checkout = CheckoutDriver()

    @After
    fun stop() = checkout.close()

    @Test
    fun continueAndBackWalkTheStepsAndTheHostHearsEach() = with(checkout.open()) {
        assertFalse("no Back on the first step", "Back" in texts())
        toPaymentStep()
        // The whole log is compared, so the test also proves that no extra host call came between
        // start, the email and shipping city of the first step, and options.
        assertEquals(listOf("start", "email:gail@example.com", "shipping:San Francisco", "options"), calls)
        assertTrue(texts().containsAll(listOf("Credit or debit card", "PayPal")))
        click("Back")
        // The view-state step index and the button text are both checked, so the wait ends only
        // when model and screen agree.
        await("delivery step") { state.checkoutStep == 1 && "Continue to payment" in texts() }
        click("Back")
        await("first step") { state.checkoutStep == 0 && "Continue to delivery" in texts() && "Back" !in texts() }
    }

    @Test
    fun stepsComeBackAfterTheActivityIsRecreated() = with(checkout.open()) {
        controller.recreate()
        await("first step") { "Continue to delivery" in texts() }
    }

    @Test
    fun stepsHoldUntilTheirInputIsGood() = with(checkout.open()) {
        // A disposable email domain fails the contact check: the shipping step holds.
        type("Email address", "gail@mailinator.com")
        click("Continue to delivery")
        // The error is found through semantics: a node that carries the Error property and whose
        // config text contains the rejected address.
        await("email marked wrong") { nodes().any { SemanticsProperties.Error in it.config && "gail@mailinator.com" in it.config.toString() } }
        assertEquals(0, state.checkoutStep)
        // A log holding only start shows that the rejected email never reached the host.
        assertEquals(listOf("start"), calls)
        type("Email address", "gail@example.com")
        toPaymentStep()
        // No payment method chosen: the payment step holds, no review.
        click("Review my order")
        // Nothing is awaited because nothing should change; idling the main looper for a second
        // gives any wrongly queued step change time to happen before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, state.checkoutStep)
        assertFalse("Place order" in texts())
    }

    @Test
    fun backOnTheFirstStepLeavesAfterAskingAndTheHostHearsCancel() = with(checkout.open()) {
        activity.onBackPressedDispatcher.onBackPressed()
        await("leave dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("left") { activity.isFinishing }
        // The host result is delivered after the activity finishes, so cancel is in calls before
        // the assertion.
        deliverResult()
        assertEquals(listOf("start", "cancel"), calls)
    }
}
