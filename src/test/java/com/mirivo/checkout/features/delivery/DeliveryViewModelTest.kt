/*
 * Tests DeliveryViewModel and CheckoutRepository against a LocalServer that answers the GraphQL
 * shipping query at /v2/checkout and records REST calls such as /v1/update_order. The cart is
 * decoded from REST-style JSON built by rest(). The options reply is GraphQL JSON built with
 * amount(), which adds __typename and camelCase keys. fetch() starts a fetch and waits until
 * isLoading is false, so state can be read right after it. One test follows an order from choosing
 * an option, through Continue, to the JSON sent on update_order; the other checks that a fetch
 * error is cleared by a later good fetch.
 */
package com.mirivo.checkout.features.delivery

import com.mirivo.checkout.idleMainLooperUntil
import android.os.Looper
import com.apollographql.apollo.ApolloClient
import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.checkoutapi.CheckoutApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.model.BillingAddress
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.model.InStorePickup
import com.mirivo.checkout.model.ShipmentOption
import com.mirivo.checkout.model.UpdateInStorePickupCart
import com.mirivo.checkout.model.UpdateShipToAddressCart
import com.mirivo.checkout.repository.CheckoutRepository
import com.mirivo.networking.DefaultBoltNetworkClient
import com.mirivo.networking.boltJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeliveryViewModelTest {
    private val address = BoltUserAddress(country = "United States", countryCode = "US", firstName = "Ann", lastName = "Lee",
        locality = "Springfield", postalCode = "62701", region = "IL", streetAddressOne = "1 Main St")
    /**
     * Amounts are in cents: 900 total, 20 tax, nothing for shipping or discount, and an empty item
     * list.
     */
    private val cart = boltJson.decodeFromString(Cart.serializer(), """{"order_reference":"R1","display_id":"D1",
        "currency":{"currency":"USD","currency_symbol":"$"},"total_amount":${rest(900)},"tax_amount":${rest(20)},
        "shipping_amount":${rest(0)},"discount_amount":${rest(0)},"items":[]}""")
    private val billing = BillingAddress("Ann", "Lee", "+12175550100", "ann@example.com", "1 Main St",
        locality = "Springfield", region = "IL", postalCode = "62701", countryCode = "US")

    private fun rest(cents: Int) = """{"amount":$cents,"currency":"USD","currency_symbol":"$"}"""
    private fun amount(cents: Int) = """{"__typename":"Amount","amount":$cents,"currency":"USD","currencySymbol":"$"}"""
    /**
     * The reply offers one ship-to-address option (Ground: cost 500, tax 40, default) and one
     * ship-to-store option (Downtown, reference store-7, 2.5 MILE away), plus a subtotal tax of
     * 45.
     */
    private val options = """{"data":{"updateShippingAddress":{
        "shippingOptions":[{"cost":${amount(500)},"tax":${amount(40)},"displayPrice":${amount(500)},"shippingMethod":"Ground",
          "reference":"ground","signature":"sig-g","estimatedDeliveryDate":"Fri","discountedByMembership":null,
          "descriptionView":[],"descriptionTooltips":[],"default":true,"isStaticShipping":false}],
        "inStorePickupOptions":[],
        "shipToStoreOptions":[{"cost":${amount(0)},"tax":null,"displayPrice":${amount(0)},"signature":"sig-s","storeName":"Downtown",
          "distance":2.5,"distanceUnit":"MILE","reference":"store-7","description":null,"address":{"__typename":"AddressResult",
          "streetAddress1":"9 Oak Ave","streetAddress2":null,"streetAddress3":null,"streetAddress4":null,"locality":"Springfield",
          "region":"IL","postalCode":"62702","countryCode":"US","country":"United States"}}],
        "dynamicContent":[],"subTotalTax":{"rate":5,"amount":${amount(45)},"items":[]},
        "isStoreLocation":false,"shouldFetchTax":false,"shouldUpdateOrder":true}}}"""

    /**
     * REST calls through CheckoutApi and GraphQL through Apollo both go to the same LocalServer,
     * so every request lands in server.calls.
     */
    private fun repository(server: LocalServer) = CheckoutRepository(
        CheckoutApi("pk_test", DefaultBoltNetworkClient(server.url), SessionTokenHolder()),
        ApolloClient.Builder().serverUrl("${server.url}/v2/checkout").build(),
    )

    /**
     * check throws IllegalStateException with the message timed out when the condition never
     * becomes true.
     */
    private fun idleUntil(done: () -> Boolean) = check(idleMainLooperUntil(done = done)) { "timed out" }

    private fun DeliveryViewModel.fetch(preSelected: DeliverySelection = DeliverySelection.None) {
        fetchShippingOptions("ord_1", address, preSelected, cart)
        // A plain idle runs only what is already queued; the reply arrives later, so polling
        // continues until isLoading is false.
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil { viewState.value?.isLoading == false }
    }

    @Test
    fun chosenOptionContinuesAndIsSentOnTheOrder() = LocalServer().use { server ->
        server.route("/v2/checkout") { LocalServer.Reply(options) }
        server.route("/v1/update_order") { LocalServer.Reply("{}") }
        val repository = repository(server)
        val viewModel = DeliveryViewModel(repository)
        viewModel.fetch()
        val state = viewModel.viewState.value!!
        // With nothing chosen before, the first ship-to-address option is selected.
        assertEquals(DeliverySelection.SelectedShipToAddressOption(state.shippingOptions.single()), state.deliverySelection)

        // The shopper picks the store; Continue hands the choice and the tax to the host.
        val store = DeliverySelection.SelectedShipToStoreOption(state.shipToStoreOptions.single())
        viewModel.updateSelectedDeliveryOption(store)
        // Stays null until onContinueFromDelivery fires, then holds the selection and the tax
        // amount in cents that Continue handed over.
        var continued: Pair<DeliverySelection, Int?>? = null
        val config = DeliveryScreenConfig(emptyFlow(), "ord_1", address, cart, events = DeliveryScreenEvents(
            onContinueFromDelivery = { selection, tax -> continued = selection to tax?.amount?.fullAmountView?.amount }))
        // Effects are collected on the main dispatcher and turned into config callbacks by
        // DeliveryEffectCollector; the scope is cancelled once the answer is in.
        val collector = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.viewEffectFlow.collect(DeliveryEffectCollector(config)) } }
        // runBlocking is used because emit suspends.
        DeliveryCommandCollector(viewModel).let { runBlocking { it.emit(DeliveryScreenCommand.RequestToContinue) } }
        idleUntil { continued != null }
        collector.cancel()
        // 45 matches the subtotal tax in the options reply; the store option itself has no tax.
        assertEquals(store to 45, continued)

        // A pre-selected store that is still offered stays selected on the next fetch.
        viewModel.fetch(preSelected = store)
        // The store is still offered in the second reply, so the pre-selection survives instead of
        // falling back to Ground.
        assertEquals(store, viewModel.viewState.value!!.deliverySelection)

        // state is the snapshot from the first fetch, so its selection is still Ground; the casts
        // fail the test if toDeliveryOption returns another type.
        val pickup = store.toDeliveryOption(address) as InStorePickup
        val ship = state.deliverySelection.toDeliveryOption(address) as ShipmentOption
        runBlocking {
            // Collecting each update flow to its last value makes the request finish before
            // server.calls is read.
            repository.updateDeliveryOption("ord_1", UpdateInStorePickupCart(billing, inStorePickups = listOf(pickup),
                items = emptyList(), taxAmount = 0, totalAmount = 900)).last()
            repository.updateDeliveryOption("ord_1", UpdateShipToAddressCart(billing, items = emptyList(),
                shipments = listOf(ship), taxAmount = 40, totalAmount = 1400)).last()
        }
        // The destructuring takes the first two update_order calls in send order: the store update
        // first, the shipping update second.
        val (storeBody, shipBody) = server.calls.filter { it.path == "/v1/update_order" }
            .map { Json.parseToJsonElement(it.body).jsonObject["cart"]!!.jsonObject }
        val sentPickup = storeBody["in_store_cart_shipments"]!!.jsonArray.single().jsonObject
        assertEquals("Downtown", sentPickup["store_name"]!!.jsonPrimitive.content)
        // The MILE unit from the GraphQL reply is sent in lower case.
        assertEquals("mile", sentPickup["distance_unit"]!!.jsonPrimitive.content)
        assertEquals("store-7", sentPickup["cart_shipment"]!!.jsonObject["reference"]!!.jsonPrimitive.content)
        val storeAddress = sentPickup["in_store_pickup_address"]!!.jsonObject
        // The pickup address uses the store's street but the name from the billing address.
        assertEquals("9 Oak Ave" to "Ann Lee", storeAddress["street_address1"]!!.jsonPrimitive.content to storeAddress["name"]!!.jsonPrimitive.content)
        val sentShipment = shipBody["shipments"]!!.jsonArray.single().jsonObject
        // The numeric tax of 40 is compared by its JSON text.
        assertEquals("Ground" to "40", sentShipment["service"]!!.jsonPrimitive.content to sentShipment["tax_amount"]!!.jsonPrimitive.content)
        assertEquals("1 Main St", sentShipment["shipping_address"]!!.jsonObject["street_address1"]!!.jsonPrimitive.content)
    }

    @Test
    fun fetchErrorIsShownUntilAGoodFetch() = LocalServer().use { server ->
        var fail = true
        // fail is read on every request, so setting it to false between fetches changes the next
        // reply.
        server.route("/v2/checkout") {
            LocalServer.Reply(if (fail) """{"errors":[{"message":"Address not serviceable"}]}""" else options)
        }
        val viewModel = DeliveryViewModel(repository(server))
        viewModel.fetch()
        assertEquals("Address not serviceable", viewModel.viewState.value!!.fetchShippingOptionsError)
        // After a failed fetch nothing is selected.
        assertEquals(DeliverySelection.None, viewModel.viewState.value!!.deliverySelection)

        fail = false
        viewModel.fetch()
        // A good fetch clears the earlier error and fills the options.
        assertNull(viewModel.viewState.value!!.fetchShippingOptionsError)
        assertEquals(1, viewModel.viewState.value!!.shippingOptions.size)
    }
}
