/*
 * Runs AccountRepository with a real AccountApi and client against LocalServer, collecting each
 * result flow to its last value. One test checks that saved addresses become user addresses with
 * the primary one moved first. The other checks that a delete succeeds on an empty 204 reply and
 * uses the DELETE method.
 */
package com.mirivo.checkout.repository

import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.account.AccountApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.networking.DefaultBoltNetworkClient
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountRepositoryTest {
    /**
     * Builds one listing in which only the id, street and listing status vary.
     */
    private fun entry(id: String, status: String) = """{"address_id":"$id","listing_status":"$status","address":{"id":"$id",
        "street_address1":"$id Main St","locality":"Springfield","region":"IL","postal_code":"62701",
        "country_code":"US","country":"United States","first_name":"Ann","last_name":"Lee","phone_number":"+12175550100"}}"""

    private fun repository(server: LocalServer) =
        AccountRepository(AccountApi(DefaultBoltNetworkClient(server.url), "pk_test", SessionTokenHolder()))

    @Test
    fun savedAddressesComePrimaryFirstAsUserAddresses() = LocalServer().use { server ->
        server.route("/v1/consumer/shipping_addresses") {
            // The primary entry comes second in the reply.
            LocalServer.Reply("""{"shipping_addresses":[${entry("a1", "listed")},${entry("a2", "primary")},${entry("a3", "listed")}]}""")
        }
        // toList collects until the flow ends, and last is the final result after any loading
        // value.
        val result = runBlocking { repository(server).fetchShippingAddresses().toList().last() }
        val addresses = (result as AsyncResult.Success).value
        // The primary address moves to the front, and the listed ones keep their reply order.
        assertEquals(listOf("a2", "a1", "a3"), addresses.map { it.id })
        assertEquals("a2 Main St", addresses[0].streetAddressOne)
        // phone_number maps to phone, and street_address1 maps to streetAddressOne.
        assertEquals("+12175550100", addresses[0].phone)
    }

    @Test
    fun deleteSucceedsOnAnEmptyReply() = LocalServer().use { server ->
        server.route("/v1/consumer/shipping_addresses/a1") { LocalServer.Reply("", code = 204) }
        // The route answers 204 with an empty body, and the delete still reports Success(true), so
        // no JSON body is needed.
        val result = runBlocking { repository(server).deleteAddress("a1").toList().last() }
        assertEquals(AsyncResult.Success(true), result)
        // single also proves that only one call was made.
        assertEquals("DELETE", server.calls.single().method)
    }
}
