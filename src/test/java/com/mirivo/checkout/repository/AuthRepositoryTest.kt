/*
 * Checks that AuthRepository.verifyOtp sends the email and code to /v1/login along with the
 * publishable key. The tokens in the reply headers are stored in the SessionTokenHolder. A
 * separate AccountRepository built on the same holder then sends them with its consumer call. A
 * reply without those headers leaves the holder empty.
 */
package com.mirivo.checkout.repository

import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.account.AccountApi
import com.mirivo.checkout.api.auth.AuthApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.networking.DefaultBoltNetworkClient
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthRepositoryTest {
    @Test
    fun loginKeepsTheSessionHeadersForLaterAccountCalls() = LocalServer().use { server ->
        server.route("/v1/login") {
            // The body is ignored; only the headers carry the tokens.
            LocalServer.Reply(
                """{"ignored":true}""",
                headers = mapOf("X-Authenticated-Shopper-Session-Token" to "sess-1", "X-Shopper-Login-Device-Token" to "dev-1"),
            )
        }
        server.route("/v1/consumer") { LocalServer.Reply("""{"id":"c1","first_name":"Ann"}""") }
        // Both repositories share one client and one holder. The holder is what links the login to
        // the later account call.
        val client = DefaultBoltNetworkClient(server.url)
        val holder = SessionTokenHolder()
        runBlocking {
            // toList runs the login flow to completion before the account call starts.
            val login = AuthRepository(AuthApi(client, "pk_test"), holder).verifyOtp("ann@example.com", "123456").toList()
            assertTrue(login.last() is AsyncResult.Success)
            val consumer = AccountRepository(AccountApi(client, "pk_test", holder)).fetchConsumer().toList().last()
            assertEquals("Ann", (consumer as AsyncResult.Success).value.firstName)
        }
        // The destructuring expects the login call first and the consumer call second.
        val (loginCall, consumerCall) = server.calls
        val auth = Json.parseToJsonElement(loginCall.body).jsonObject["single_identifier_authentication"]!!.jsonObject
        assertEquals("ann@example.com" to "123456", auth["email"]!!.jsonPrimitive.content to auth["code"]!!.jsonPrimitive.content)
        // The publishable key passed to AuthApi goes out as a request header.
        assertEquals("pk_test", loginCall.headers["x-publishable-key"])
        // The tokens from the login reply's headers come back as request headers on the account
        // call.
        assertEquals("sess-1", consumerCall.headers["x-authenticated-shopper-session-token"])
        assertEquals("dev-1", consumerCall.headers["x-shopper-login-device-token"])
    }

    @Test
    fun loginWithoutSessionHeaderStoresNothing() = LocalServer().use { server ->
        server.route("/v1/login") { LocalServer.Reply("{}") }
        // The login route answers an empty object with no token headers.
        val holder = SessionTokenHolder()
        runBlocking {
            AuthRepository(AuthApi(DefaultBoltNetworkClient(server.url), "pk_test"), holder)
                .verifyOtp("ann@example.com", "123456").toList()
        }
        // No session token is stored. verifyOtp's own result is not checked here.
        assertEquals(null, holder.shopperSessionToken)
    }
}
