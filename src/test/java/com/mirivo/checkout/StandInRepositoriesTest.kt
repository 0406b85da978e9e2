/*
 * Checks CheckoutRepository and TokenRepository against a StandInServer whose URL is published in
 * the mirivo.checkout.server system property before any client is built. JUnit creates a new
 * instance for each test, so each test gets its own server and property, and the @After method
 * clears both. The first test reads an order over REST and then sends a shipping address through
 * the Apollo client, which returns options and tax. The second test tokenizes a card through the
 * token service. Every repository call is unwrapped by the same helper, which expects a final
 * Success.
 */
package com.mirivo.checkout

import com.apollographql.apollo.ApolloClient
import com.mirivo.checkout.api.checkoutapi.CheckoutApi
import com.mirivo.checkout.api.tokenapi.TokenApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.crypto.Crypto
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.CheckoutRepository
import com.mirivo.checkout.repository.TokenRepository
import com.mirivo.networking.DefaultBoltNetworkClient
import com.mirivo.standin.StandInServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The library's repositories against the stand-in server, reached through the mirivo.checkout.server setting. */
class StandInRepositoriesTest {
    /**
     * The property is set while the field initializes, which is before any test body builds a
     * client from environment's base URLs.
     */
    private val server = StandInServer.start(0).also { System.setProperty("mirivo.checkout.server", it.url()) }
    private val environment = BoltEnvironment.SANDBOX

    @After
    fun stop() {
        System.clearProperty("mirivo.checkout.server")
        server.stop()
    }

    /**
     * Takes the flow's last emission and casts it to Success. An Error or other result fails the
     * test with a ClassCastException, and an empty flow fails in last().
     */
    private suspend fun <T> Flow<AsyncResult<T>>.value() = (last() as AsyncResult.Success).value

    @Test
    fun orderOverRestThenShippingOptionsOverGraphQl() = runBlocking {
        val checkout = CheckoutRepository(
            CheckoutApi("pk_test", DefaultBoltNetworkClient(environment.apiBaseUrl), SessionTokenHolder()),
            ApolloClient.Builder().serverUrl("${environment.apiBaseUrl}/v2/checkout?publishable_key=pk_test").build(),
        )
        // The shipping update later needs this cart, so the order has to be fetched first.
        val cart = checkout.getOrder("ord_tee").value()
        assertEquals(6200, cart.subtotalAmount.amount)

        val options = checkout.updateShippingAddress(
            "ord_tee", "Sam", "Shopper", null, null, "1500 Broadway", null, "New York", "NY", "10036", "US", null, null, cart,
        ).value()
        // Standard shipping is free over 50.00; New York tax is 9 % of the items.
        assertEquals(listOf("Standard" to 0, "Express" to 1499), options.shippingOptions.map { it.shippingMethod to it.cost.fullAmountView.amount })
        // The tax is 9 % of the 6200 subtotal: 6200 × 0.09 = 558. The !! fails the test if the
        // response has no subtotal tax.
        assertEquals(558, options.subTotalTax!!.amount.fullAmountView.amount)
    }

    @Test
    fun cardTokenFromTheTokenService() = runBlocking {
        val tokens = TokenRepository(Crypto(), TokenApi(DefaultBoltNetworkClient(environment.tokenBaseUrl)))
        val card = tokens.tokenizeCreditCard("4000000000003220", "123").value()
        // last4 is the number's last four digits and bin its first six.
        assertEquals(listOf("3220", "400000", "visa"), listOf(card.last4, card.bin, card.network))
    }
}
