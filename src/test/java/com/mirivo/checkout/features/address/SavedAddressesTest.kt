/*
 * Tests the saved-address list view model and the address edit view model against a LocalServer
 * that plays an address book holding a1 and a2. Each test opens its own server inside use, so the
 * server is closed when the test ends, and builds an AccountRepository on it. View-model effects
 * are collected on the main dispatcher, and the test idles the main looper until the expected
 * effect or state change shows up. The recorded server calls then confirm the method, path and
 * body each action sent.
 */
package com.mirivo.checkout.features.address

import com.mirivo.checkout.idleMainLooperUntil
import android.os.Looper
import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.account.AccountApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.repository.AccountRepository
import com.mirivo.networking.DefaultBoltNetworkClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedAddressesTest {
    /**
     * The id is used for both ids and in the street line, so the two entries differ only by it.
     */
    private fun entry(id: String) = """{"address_id":"$id","listing_status":"listed","address":{"id":"$id",
        "street_address1":"$id Main St","locality":"Springfield","region":"IL","postal_code":"62701",
        "country_code":"US","country":"United States","first_name":"Ann","last_name":"Lee"}}"""

    /** Address book as the server keeps it: a1 and a2; a delete answers {}, a save answers the address with its id. */
    private fun LocalServer.addressBook() {
        // The one route also serves the subpaths; the id is whatever follows the base path with
        // slashes trimmed, and is empty for the base path itself.
        route("/v1/consumer/shipping_addresses") { call ->
            val id = call.path.substringAfter("/v1/consumer/shipping_addresses").trim('/')
            // Only GET and DELETE are singled out; every other method counts as a save and gets
            // the request body back with an id added, the path's id or a3 when the path has none.
            when {
                call.method == "GET" -> LocalServer.Reply("""{"shipping_addresses":[${entry("a1")},${entry("a2")}]}""")
                call.method == "DELETE" -> LocalServer.Reply("{}")
                else -> LocalServer.Reply(
                    JsonObject(Json.parseToJsonElement(call.body).jsonObject + ("id" to JsonPrimitive(id.ifEmpty { "a3" }))).toString()
                )
            }
        }
    }

    /**
     * Each repository gets its own SessionTokenHolder, shared with no other view model.
     */
    private fun repository(server: LocalServer) =
        AccountRepository(AccountApi(DefaultBoltNetworkClient(server.url), "pk_test", SessionTokenHolder()))

    /**
     * Collecting on Dispatchers.Main means items are added only while the main looper runs, which
     * idleUntil provides; the job is returned so a caller can stop collecting.
     */
    private fun <E> Flow<E>.collectInto(effects: MutableList<E>) =
        CoroutineScope(Dispatchers.Main).launch { collect { effects.add(it) } }

    /**
     * The Boolean from idleMainLooperUntil is dropped, so a timeout here does not fail the test by
     * itself; the assertions that follow must catch it.
     */
    private fun idleUntil(done: () -> Boolean) {
        idleMainLooperUntil(done = done)
    }

    /**
     * Collection starts before the fetch so no effect from loading is missed, and a2 is asked for
     * as the preselected address, which the tests rely on.
     */
    private fun loadedList(server: LocalServer, effects: MutableList<SavedAddressesListViewModel.ViewEffect>) =
        SavedAddressesListViewModel(repository(server)).apply {
            viewEffectFlow.collectInto(effects)
            fetchSavedAddress(preSelectedAddressId = "a2")
            idleUntil { viewState.value!!.addressesList.isNotEmpty() }
        }

    @Test
    fun pickedAddressIsPassedOnAtContinue() = LocalServer().use { server ->
        server.addressBook()
        val effects = mutableListOf<SavedAddressesListViewModel.ViewEffect>()
        val viewModel = loadedList(server, effects)
        assertEquals("a2", viewModel.viewState.value!!.selectedAddress?.id)
        // Picking index 0, a1, replaces the preselected a2; continuing is then expected to report
        // the picked address, not the preselected one.
        viewModel.selectAddress(viewModel.viewState.value!!.addressesList[0])
        viewModel.onContinue()
        idleUntil { effects.any { it is SavedAddressesListViewModel.ViewEffect.OnAddressSaved } }
        val saved = effects.filterIsInstance<SavedAddressesListViewModel.ViewEffect.OnAddressSaved>().single()
        assertEquals("a1", saved.boltUserAddress.id)
    }

    @Test
    fun deletingTheSelectedAddressRemovesItAndSelectsTheFirstLeft() = LocalServer().use { server ->
        server.addressBook()
        val effects = mutableListOf<SavedAddressesListViewModel.ViewEffect>()
        val viewModel = loadedList(server, effects)
        // Deleting the selected a2 is expected to send DELETE to its subpath, drop it from the
        // list and move the selection to a1, the only address left.
        viewModel.deleteAddress(viewModel.viewState.value!!.selectedAddress!!)
        idleUntil { viewModel.viewState.value!!.addressesList.size == 1 }
        assertEquals(listOf("a1"), viewModel.viewState.value!!.addressesList.map { it.id })
        assertEquals("a1", viewModel.viewState.value!!.selectedAddress?.id)
        assertEquals("DELETE /v1/consumer/shipping_addresses/a2", server.calls.last().let { "${it.method} ${it.path}" })
    }

    /** Saves [address] through the edit screen's view model and returns the address it reports. */
    private fun save(server: LocalServer, address: BoltUserAddress, existing: Boolean): BoltUserAddress {
        val viewModel = BoltAddressEditViewModel(repository(server))
        val effects = mutableListOf<BoltAddressEditViewModel.ViewEffect>()
        // The job is kept so collection can be stopped once the one effect has arrived, leaving no
        // collector running on past the test.
        val job = viewModel.viewEffect.collectInto(effects)
        viewModel.addNewAddressOrUpdateExistingAddress(address, isUpdatingExistingAddress = existing)
        idleUntil { effects.isNotEmpty() }
        job.cancel()
        return (effects.single() as BoltAddressEditViewModel.ViewEffect.AddOrUpdateAddressSuccess).newAddress
    }

    private val address = BoltUserAddress(
        country = "United States", countryCode = "US", firstName = "Ann", lastName = "Lee", locality = "Chicago",
        postalCode = "60601", region = "IL", streetAddressOne = "1 Lake St",
    )

    @Test
    fun newAddressIsAddedAndComesBackWithItsId() = LocalServer().use { server ->
        server.addressBook()
        // Without an id the save is expected as a POST to the base path, with the server's a3
        // coming back as the new id and the body using keys such as street_address1.
        assertEquals(address.copy(id = "a3"), save(server, address, existing = false))
        val call = server.calls.single()
        assertEquals("POST /v1/consumer/shipping_addresses", "${call.method} ${call.path}")
        assertEquals("1 Lake St", Json.parseToJsonElement(call.body).jsonObject["street_address1"]!!.jsonPrimitive.content)
    }

    @Test
    fun editedAddressIsSavedUnderItsId() = LocalServer().use { server ->
        server.addressBook()
        // With existing true the save is expected to go to the address's own path, and the server
        // echoes that same id back.
        assertEquals(address.copy(id = "a1"), save(server, address.copy(id = "a1"), existing = true))
        assertEquals("/v1/consumer/shipping_addresses/a1", server.calls.single().path)
    }
}
