/*
 * Runs native checkout through CheckoutDriver for an account the local server knows, signing in
 * with a one-time code, then checks what review shows and what the shopper can pick from the saved
 * addresses and cards. logIn passes no hints, so the contact step starts empty and the email is
 * typed in. The code is read from the server's log output. After each test the driver is closed,
 * which stops the server and clears its system property.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.api.account.AccountApi
import com.mirivo.checkout.features.delivery.DeliverySelection
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.repository.AccountRepository
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.networking.DefaultBoltNetworkClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Native checkout for the stand-in's account (shopper@example.com): code login, then saved addresses and cards from review. */
@RunWith(RobolectricTestRunner::class)
class AccountCheckoutTest {
    /**
     * A new driver per test, so each test starts its own server and checkout activity.
     */
    private val checkout = CheckoutDriver()

    @After
    fun stop() = checkout.close()

    /** Starts native checkout for ord_tee, enters the account's email and logs in with the code the stand-in prints. */
    private fun logIn() = checkout.open(hints = null).apply {
        await("contact step") { "Email address" in texts() }
        // Focus goes to the email field before typing and then to the phone field, taking it off
        // the email field before the code sheet is awaited.
        focus("Email address")
        type("Email address", "shopper@example.com")
        focus("Phone number")
        enterCode("shopper@example.com")
        // Waiting for loading to end as well ensures the account's saved data is in the state the
        // tests read.
        await("review") { "Review order" in texts() && !state.loading }
    }

    @Test
    fun accountEmailOpensTheCodeSheetAndTheCodeLoadsTheAccountIntoReview() {
        val state = logIn().state
        // Once the code is accepted, the test expects a shopper session token, the account's one
        // saved address, its two cards, and a delivery address and delivery selection already set.
        assertNotNull(BoltCheckout.get().container.sessionTokenHolder.shopperSessionToken)
        assertEquals("Sam", state.consumer?.firstName)
        assertEquals(listOf("sa_1"), state.savedAddress.map { it.id })
        assertEquals(listOf("card_1", "card_2"), state.savedPaymentMethods.map { it.id })
        assertEquals("1 Market St", state.deliveryAddress?.streetAddressOne)
        assertTrue(state.toString(), state.deliverySelection !is DeliverySelection.None)
    }

    @Test
    fun savedCardPickedFromReviewIsThePayment() = with(logIn()) {
        // Clearing the tokenized card first means the assertion can only pass if picking from the
        // saved-cards sheet sets it again.
        vm.setState { copy(checkoutTokenizeCreditCard = null) }
        click("Payment")
        await("saved cards") { "•••• 1111" in texts() }
        click("•••• 1111")
        click("Save")
        await("review") { "Review order" in texts() }
        assertEquals("card_1", (state.checkoutTokenizeCreditCard as BoltCreditCard.BoltSavedCreditCard).cardId)
    }

    @Test
    fun savedAddressPickedFromReviewIsTheShipping() = with(logIn()) {
        val added = BoltUserAddress(
            country = "United States", countryCode = "US", firstName = "Pat", lastName = "Shopper", locality = "San Francisco",
            postalCode = "94103", region = "CA", streetAddressOne = "2 Mission St",
        )
        // The address is added through the account API with the checkout's own session token
        // holder, so it is saved to the signed-in account; the first result that is not Loading
        // ends the wait.
        val accounts = AccountRepository(AccountApi(DefaultBoltNetworkClient(server.url()), "pk_test", BoltCheckout.get().container.sessionTokenHolder))
        runBlocking { accounts.addAddress(added).first { it !is AsyncResult.Loading } }
        click("Shipping address")
        await("saved addresses") { "Pat Shopper" in texts() }
        click("Pat Shopper")
        click("Continue")
        // Waiting for the name on review as well ensures the state already holds the picked
        // address before it is read.
        await("review") { texts().containsAll(listOf("Review order", "Pat Shopper")) }
        assertEquals("2 Mission St", state.deliveryAddress?.streetAddressOne)
    }
}
