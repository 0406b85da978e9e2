/*
 * Exercises CheckoutApi and makeRequest against a LocalServer. Each test registers a reply for one
 * path, runs a call and then reads back the single recorded request body as JSON. It also checks
 * the typed BoltResponse. Together the tests cover the update_order, address_verification and 3DS
 * endpoints, and a plain-text error from makeRequest. use closes the server when a test ends, even
 * when an assertion fails.
 */
package com.mirivo.checkout.api

import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.addresses.AddressVerificationResponse
import com.mirivo.checkout.api.addresses.AddressVerificationResult
import com.mirivo.checkout.api.checkoutapi.CheckoutApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.features.payment.PaymentMethod
import com.mirivo.checkout.features.payment.toPaymentMethod
import com.mirivo.checkout.model.BillingAddress
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.UpdateShipToAddressCart
import com.mirivo.networking.BoltRequest
import com.mirivo.networking.BoltResponse
import com.mirivo.networking.DefaultBoltNetworkClient
import com.mirivo.networking.HttpMethod
import com.mirivo.networking.makeRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckoutApiTest {
    /**
     * Each test builds its API against its own server's URL with a fresh SessionTokenHolder.
     */
    private fun api(server: LocalServer) = CheckoutApi("pk_test", DefaultBoltNetworkClient(server.url), SessionTokenHolder())
    /**
     * Parses a recorded body; it throws if the body is not a JSON object.
     */
    private fun json(body: String) = Json.parseToJsonElement(body).jsonObject

    @Test
    fun apmSelectionSendsItsBillingTypeAndEligibleMethodsMapBack() = LocalServer().use { server ->
        server.route("/v1/update_order") {
            LocalServer.Reply("""{"dynamic_content":{"eligible_payment_methods":[
                {"transaction_processor_type":"paypal","eligible":true},{"transaction_processor_type":"unknown_apm","eligible":true}]}}""")
        }
        val billing = BillingAddress("Ann", "Lee", "+12175550100", "ann@example.com", "1 Main St", locality = "Springfield",
            region = "IL", postalCode = "62701", countryCode = "US")
        val cart = UpdateShipToAddressCart(billing, items = emptyList(), shipments = emptyList(), taxAmount = 0, totalAmount = 0)
        // PayPal as the selected method is what the request body must carry as its billing
        // selection.
        val response = runBlocking { api(server).updatePaymentOption("ord_1", cart, PaymentMethod.PayPal) }
        // single() also proves that exactly one request reached the server.
        val sent = json(server.calls.single().body)
        assertEquals("paypal", sent["payment"]!!.jsonObject["current_billing_selection"]!!.jsonPrimitive.content)
        assertEquals("ord_1", sent["parent_order_token"]!!.jsonPrimitive.content)
        val eligible = (response as BoltResponse.Success).body.dynamicContent!!.eligiblePaymentMethods
        // unknown_apm maps to null in toPaymentMethod and mapNotNull drops it, so only the known
        // PayPal method is left.
        assertEquals(listOf(PaymentMethod.PayPal), eligible.mapNotNull { it.toPaymentMethod() })
    }

    @Test
    fun makeRequestKeepsAnErrorsStatusAndPlainTextBody() = LocalServer().use { server ->
        server.route("/v1/checkout/address_verification") { LocalServer.Reply("no such address", code = 404) }
        // The request path has no leading slash while the route has one, so the client must join
        // it to the base URL.
        val request = BoltRequest(HttpMethod.POST, "v1/checkout/address_verification", body = "{}")
        val response = runBlocking {
            DefaultBoltNetworkClient(server.url).makeRequest<AddressVerificationResponse>(request)
        } as BoltResponse.Error
        assertEquals(404, response.code)
        // The body is kept as raw text even though it is not JSON.
        assertEquals("no such address", response.body)
    }

    @Test
    fun addressVerificationSendsTheAddressAndReadsTheResult() = LocalServer().use { server ->
        server.route("/v1/checkout/address_verification") {
            LocalServer.Reply("""{"address_verification_result":"deliverable_missing_unit","corrected":true,"verified_address":{
                "country":"United States","country_code":"US","first_name":"Ann","last_name":"Lee","locality":"Springfield",
                "postal_code":"62701-1234","region":"IL","street_address1":"1 Main St"}}""")
        }
        val address = BoltUserAddress(country = "United States", countryCode = "US", firstName = "Ann", lastName = "Lee",
            locality = "Springfield", postalCode = "62701", region = "IL", streetAddressOne = "1 Main St")
        // The cast fails the test unless the call ends in BoltResponse.Success.
        val response = runBlocking { api(server).verifyAddress(address) } as BoltResponse.Success
        val sent = json(server.calls.single().body)
        assertEquals("1 Main St", sent["street_address1"]!!.jsonPrimitive.content)
        // The request's name field is the first and last name joined by a space.
        assertEquals("Ann Lee", sent["name"]!!.jsonPrimitive.content)
        assertEquals(AddressVerificationResult.DELIVERABLE_MISSING_UNIT, response.body.verificationResult)
        // The corrected postal code from the reply replaces the one that was sent.
        assertEquals("62701-1234", response.body.verifiedAddress.postalCode)
    }

    @Test
    fun cardinalReturnPostsTheTransactionId() = LocalServer().use { server ->
        server.route("/v1/consumer/3ds") { LocalServer.Reply("") }
        val response = runBlocking { api(server).cardinalCcaReturn("tx_1") }
        assertTrue(response is BoltResponse.Success)
        assertEquals("tx_1", json(server.calls.single().body)["transaction_id"]!!.jsonPrimitive.content)
    }
}
