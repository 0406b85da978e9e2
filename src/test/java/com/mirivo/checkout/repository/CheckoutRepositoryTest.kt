/*
 * Exercises CheckoutRepository against LocalServer, covering both its REST calls through
 * CheckoutApi and its GraphQL calls through an Apollo client pointed at /v2/checkout on the same
 * server. Each test sets canned replies, runs a repository flow to its last AsyncResult, then
 * reads back what was sent. The variables helper pulls the GraphQL variables out of a recorded
 * request body. The cases cover how GraphQL and HTTP errors become AsyncResult.Error, how
 * shipping, 3DS and tax requests are built, how options and amounts are parsed, and how email
 * checking splits off the domain before any call.
 */
package com.mirivo.checkout.repository

import com.apollographql.apollo.ApolloClient
import com.garvatro.graphql.generated.type.AmountInput
import com.garvatro.graphql.generated.type.ShippingOptionInput
import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.checkoutapi.CheckoutApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.features.delivery.DeliveryOptionInput
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.model.graphql.toAmount
import com.mirivo.networking.DefaultBoltNetworkClient
import com.mirivo.networking.boltJson
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckoutRepositoryTest {
    /**
     * An amount in GraphQL shape, camelCase with __typename, used for every cost and price in the
     * replies: 500 cents each.
     */
    private val gqlAmount = """{"__typename":"Amount","amount":500,"currency":"USD","currencySymbol":"$"}"""
    /**
     * The address shared by the lookup3ds and fetchTax tests. Its phone differs from the contact
     * phone the 3DS test passes in.
     */
    private val address = BoltUserAddress(
        country = "United States", countryCode = "US", firstName = "Ann", lastName = "Lee", locality = "Springfield",
        postalCode = "62701", region = "IL", streetAddressOne = "1 Main St", phone = "+12175550100",
    )

    /**
     * Apollo posts to /v2/checkout, while the REST calls go to other paths on the same server url.
     */
    private fun repository(server: LocalServer) = CheckoutRepository(
        CheckoutApi("pk_test", DefaultBoltNetworkClient(server.url), SessionTokenHolder()),
        ApolloClient.Builder().serverUrl("${server.url}/v2/checkout").build(),
    )

    /**
     * Every GraphQL reply goes out as JSON with the given status.
     */
    private fun LocalServer.graphql(reply: String, code: Int = 200) =
        route("/v2/checkout") { LocalServer.Reply(reply, code, mapOf("Content-Type" to "application/json")) }

    /** The GraphQL variables of the n-th call. */
    private fun LocalServer.variables(n: Int = 0) = JSONObject(calls[n].body).getJSONObject("variables")

    @Test
    fun graphqlErrorMessageIsSurfaced() = LocalServer().use { server ->
        server.graphql("""{"errors":[{"message":"Card not eligible"},{"message":"second"}],"data":null}""")
        // dataCollection3ds sends the bin inside a request object.
        val results = runBlocking { repository(server).dataCollection3ds("411111").toList() }
        // Loading comes first, then an error built from the first message only; the second message
        // is dropped.
        assertEquals(listOf(AsyncResult.Loading, AsyncResult.Error("Card not eligible")), results)
        assertEquals("411111", server.variables().getJSONObject("request").getString("bin"))
    }

    @Test
    fun httpErrorsAreSurfaced() = LocalServer().use { server ->
        server.route("/v1/consumer/3ds") { LocalServer.Reply("""{"error":"down"}""", code = 502) }
        // The REST route answers 502 and the GraphQL route 500.
        server.graphql("""{"error":"down"}""", code = 500)
        val repository = repository(server)
        // The REST error text is the status reason for 502, not the body's error field.
        assertEquals(AsyncResult.Error("Bad Gateway"), runBlocking { repository.cardinalCcaReturn("tx1").toList().last() })
        val lookup = runBlocking { repository.lookup3ds("cc1", "2030-01", "ref", "tok", null, null, null).toList().last() }
        // For GraphQL only the error type is checked, not its message.
        assertTrue(lookup is AsyncResult.Error)
    }

    @Test
    fun updateShippingAddressSendsTheAddressAndParsesTheOptions() = LocalServer().use { server ->
        server.graphql("""{"data":{"updateShippingAddress":{"shippingOptions":[{"cost":$gqlAmount,"tax":null,
            "displayPrice":$gqlAmount,"shippingMethod":"Ground","reference":"r1","signature":"s1","estimatedDeliveryDate":null,
            "discountedByMembership":null,"descriptionView":[],"descriptionTooltips":[],"default":true,"isStaticShipping":false}],
            "inStorePickupOptions":[],"shipToStoreOptions":[{"cost":$gqlAmount,"tax":null,"displayPrice":$gqlAmount,"signature":"s2",
            "storeName":"Depot","distance":1.5,"distanceUnit":"MILE","reference":"r2","description":null,"address":{
            "__typename":"AddressResult","streetAddress1":"9 Elm","locality":"Springfield","region":"IL","postalCode":"62701"}}],
            "dynamicContent":[],"subTotalTax":{"rate":8,"amount":$gqlAmount,"items":[]},"isStoreLocation":null,
            "shouldFetchTax":null,"shouldUpdateOrder":null}}}""")
        // The cart is decoded from CART, and its amounts feed the currentCart variable.
        val result = runBlocking {
            repository(server).updateShippingAddress(
                "tok", "Ann", "Lee", "+12175550100", null, "1 Main St", null, "Springfield", "IL", "62701",
                "US", "United States", null, boltJson.decodeFromString(Cart.serializer(), CART),
            ).toList().last()
        }
        val update = (result as AsyncResult.Success).value
        assertEquals("Ground", update.shippingOptions.single().shippingMethod)
        // The cost's cents are read through fullAmountView.
        assertEquals(500, update.shippingOptions.single().cost.fullAmountView.amount)
        assertEquals("Depot", update.shipToStoreOptions.single().storeName)
        // subTotalTax converts to an amount of 500 cents.
        assertEquals(500, update.subTotalTax!!.toAmount().amount)
        val request = server.variables().getJSONObject("request")
        assertEquals("tok", request.getString("orderToken"))
        // The request carries CHECKOUT as requestSource, although no argument supplies it.
        assertEquals("CHECKOUT", request.getString("requestSource"))
        // The address is built from the separate string arguments, including both the country code
        // and the country name.
        val sent = request.getJSONObject("shippingAddress")
        assertEquals("US", sent.getString("countryCode"))
        assertEquals("United States", sent.getString("country"))
        assertEquals("62701", sent.getString("postalCode"))
        // The sent address has no email key at all, not even a null one.
        assertFalse(sent.has("email"))
        // currentCart's total is 1080, not the cart's total_amount of 1180.
        assertEquals(1080, request.getJSONObject("currentCart").getInt("totalAmount"))
    }

    @Test
    fun lookup3dsSendsTheConsumerContactWithTheBillingAddress() = LocalServer().use { server ->
        server.graphql("""{"data":{"lookup3ds":{"transactionID":"tx1","verificationRequired":true,
            "stepUpURL":"http://127.0.0.1/step","jwtPayload":"jwt","authenticationFailed":false,"cardHolderInfoMessage":null}}}""")
        val result = runBlocking {
            repository(server).lookup3ds("cc1", "2030-01", "ref1", "tok", address, "ann@example.com", "+15550000000")
                .toList().last()
        }
        val lookup = (result as AsyncResult.Success).value
        assertEquals("tx1", lookup.transactionID)
        assertTrue(lookup.verificationRequired)
        val request = server.variables().getJSONObject("request")
        // The card goes out as only its id and expiry. The whole object is compared as text, so
        // the key order matters too.
        assertEquals("""{"id":"cc1","expiry":"2030-01"}""", request.getJSONObject("creditCard").toString())
        val billing = request.getJSONObject("billingAddress")
        // The contact phone and email passed to lookup3ds are what the billing address carries.
        // The address's own phone, +12175550100, is not sent.
        assertEquals("+15550000000", billing.getString("phoneNumber"))
        assertEquals("ann@example.com", billing.getString("emailAddress"))
        assertEquals("US", billing.getString("countryCode"))
    }

    @Test
    fun stepUpCompletedReadsFalseOnAnError() = LocalServer().use { server ->
        var reply = """{"data":{"stepUpCompleted3ds":true}}"""
        // The route reads the reply variable on each call, so reassigning it changes the next
        // answer.
        server.route("/v2/checkout") { LocalServer.Reply(reply, headers = mapOf("Content-Type" to "application/json")) }
        val repository = repository(server)
        // A plain true in data reads as true.
        assertTrue(runBlocking { repository.stepUpCompleted3ds("tok") })
        reply = """{"errors":[{"message":"unknown order"}],"data":{"stepUpCompleted3ds":true}}"""
        // Any entry in errors gives false, even though data still says true.
        assertFalse(runBlocking { repository.stepUpCompleted3ds("tok") })
        // variables() reads the first call, where orderToken sits at the top level rather than
        // inside a request object.
        assertEquals("tok", server.variables().getString("orderToken"))
    }

    @Test
    fun fetchTaxSendsOnlyTheChosenOption() = LocalServer().use { server ->
        server.graphql("""{"data":{"fetchTax":{"subTotalTax":{"__typename":"Amount","amount":42,"currency":"USD",
            "currencySymbol":"$"},"deliveryOption":null,"items":[]}}}""")
        // Only a shipping option is given, wrapped as DeliveryOptionInput.Shipping.
        val option = DeliveryOptionInput.Shipping(ShippingOptionInput(cost = AmountInput(500, "USD"), method = "Ground"))
        val result = runBlocking { repository(server).fetchTax("tok", address, option).toList().last() }
        // The result is the reply's subTotalTax of 42 cents.
        assertEquals(42, (result as AsyncResult.Success).value.toAmount().amount)
        val request = server.variables().getJSONObject("request")
        assertEquals("Ground", request.getJSONObject("shippingOption").getString("method"))
        // The pickup and ship-to-store keys are left out entirely, not sent as null.
        assertFalse(request.has("pickupOption") || request.has("shipToStoreOption"))
        // The address goes in the request as shippingAddress, with its street under
        // streetAddress1.
        assertEquals("1 Main St", request.getJSONObject("shippingAddress").getString("streetAddress1"))
    }

    @Test
    fun verifyEmailChecksOnlyTheDomain() = LocalServer().use { server ->
        server.route("/v1/checkout/input_validation") { LocalServer.Reply("""{"email_domain_valid":true}""") }
        val repository = repository(server)
        assertEquals(AsyncResult.Success(true), runBlocking { repository.verifyEmail("ann@example.com").toList().last() })
        // Only the part after @ is sent, as email_domain in the query string.
        assertEquals("email_domain=example.com", server.calls.single().query)
        // An address without @ fails with Invalid email.
        assertEquals(AsyncResult.Error("Invalid email"), runBlocking { repository.verifyEmail("ann").toList().last() })
        // The call count is still one, so the bad address never reached the server.
        assertEquals(1, server.calls.size)
    }

    /**
     * Shared amounts: a 1000 subtotal, 80 tax, 100 shipping, a 1180 total, and one 1000-cent item.
     */
    private companion object {
        fun amount(cents: Int) = """{"amount":$cents,"currency":"USD","currency_symbol":"$"}"""
        val CART = """{"order_reference":"R1","display_id":"D1","currency":{"currency":"USD","currency_symbol":"$"},
            "subtotal_amount":${amount(1000)},"total_amount":${amount(1180)},"tax_amount":${amount(80)},
            "shipping_amount":${amount(100)},"discount_amount":${amount(0)},"items":[{"reference":"a","name":"Mug",
            "total_amount":${amount(1000)},"unit_price":${amount(1000)},"tax_amount":${amount(80)},"quantity":1,
            "sku":"S-a","image_url":"https://img/a","type":"physical","taxable":true}]}"""
    }
}
