/*
 * Runs the place-order path end to end through CheckoutDriver. Guest tests reach the review with a
 * typed card number, while shopper tests sign in and pay with a saved card picked by its last four
 * digits. Success means the activity finishes and, after deliverResult, the last host call is
 * success with the payment status.
 */
package com.mirivo.checkout.features.checkout

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Place order from the review: a new card through authorize, a saved card through 3-D Secure, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {
    private val checkout = CheckoutDriver()

    @After
    fun stop() = checkout.close()

    @Test
    fun newCardIsAuthorizedAndTheHostHearsSuccess() = with(checkout.open()) {
        toPaymentStep()
        toReviewWithCard("4111111111111111")
        click("Place order")
        await("checkout finished") { activity.isFinishing }
        deliverResult()
        // The full log pins the order: the three earlier steps, then submit on Place order, then
        // success with the reported status.
        assertEquals(listOf("start", "email:gail@example.com", "shipping:San Francisco", "options", "submit", "success:succeeded"), calls)
    }

    @Test
    fun declinedCardStaysOnReviewWithTheReason() = with(checkout.open()) {
        toPaymentStep()
        toReviewWithCard("4000000000000002")
        click("Place order")
        // The decline reason shows as a toast with the raw reason code; the screen must not
        // finish, and loading must have cleared so the shopper can try again.
        await("decline shown") { ShadowToast.getTextOfLatestToast() == "card_declined" }
        assertFalse(activity.isFinishing || state.loading)
    }

    @Test
    fun savedCardWithoutStepUpPaysAfterDeviceData() = with(checkout.open(hints = CheckoutDriver.SHOPPER)) {
        signIn("shopper@example.com")
        placeOrderWithSavedCard("1111")
        completeDeviceData()
        await("checkout finished") { activity.isFinishing }
        // Checked after finishing, so no step-up prompt is left showing once the order is paid.
        assertFalse(stepUpShown())
        deliverResult()
        assertEquals("success:succeeded", calls.last())
    }

    @Test
    fun savedCardWithStepUpPaysOnceTheShopperConfirms() = with(checkout.open(hints = CheckoutDriver.SHOPPER)) {
        signIn("shopper@example.com")
        placeOrderWithSavedCard("3220")
        completeDeviceData()
        // The card ending 3220 is the one this test expects to need the shopper's confirmation
        // after device data.
        confirmStepUp()
        await("checkout finished") { activity.isFinishing }
        assertFalse(stepUpShown())
        deliverResult()
        assertEquals("success:succeeded", calls.last())
    }
}
