/*
 * Drives TokenRepository's card tokenization end to end against a LocalServer that plays the token
 * service. Each test registers handlers for /public_key and /token. The tokenize helper then
 * builds the repository over a network client aimed at the server's URL and collects every
 * AsyncResult the flow emits. The first test plays the server side of the box exchange. It opens
 * the request with the client's public key, records the plaintext and seals a reply with the same
 * box. The second test checks that a failed key fetch ends the flow with an error before /token is
 * called.
 */
package com.mirivo.checkout.repository

import com.codahale.xsalsa20poly1305.Keys
import com.codahale.xsalsa20poly1305.SecretBox
import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.tokenapi.TokenApi
import com.mirivo.checkout.crypto.Crypto
import com.mirivo.networking.DefaultBoltNetworkClient
import java.util.Base64
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TokenRepositoryTest {
    /**
     * The server key pair is a field, so JUnit 4 makes a fresh pair for each test method, since it
     * builds a new instance per test.
     */
    private val b64 = Base64.getEncoder()
    private val serverSecret = Keys.generatePrivateKey()
    private val serverPublic = Keys.generatePublicKey(serverSecret)

    /**
     * toList collects the whole flow, so the list holds every emitted state in order, from the
     * first Loading to the final result.
     */
    private fun tokenize(server: LocalServer) = runBlocking {
        TokenRepository(Crypto(), TokenApi(DefaultBoltNetworkClient(server.url)))
            .tokenizeCreditCard("4111111111111111", "123").toList()
    }

    @Test
    fun cardIsSealedForTheServerAndTheReplyOpensWithTheCallKeyPair() = LocalServer().use { server ->
        var sent = ""
        server.route("/public_key") { LocalServer.Reply(b64.encodeToString(serverPublic)) }
        server.route("/token") { call ->
            val request = Json.parseToJsonElement(call.body).jsonObject.mapValues {
                Base64.getDecoder().decode(it.value.jsonPrimitive.content)
            }
            // A box built from the client's public key and the server's secret key shares its key
            // with the client's box built from the server's public key and the client's secret
            // key. That is why a reply sealed here opens on the client.
            val box = SecretBox(request.getValue("public_key"), serverSecret)
            // get() throws when the payload does not open under this key, so a wrongly sealed
            // request fails inside the handler.
            sent = box.open(request.getValue("nonce"), request.getValue("payload")).get().decodeToString()
            val nonce = box.nonce()
            val reply = """{"token":"tok_1","expiry":1893456000000,"last4":"1111","bin":"411111","network":"visa"}"""
            LocalServer.Reply(
                """{"payload":"${b64.encodeToString(box.seal(nonce, reply.encodeToByteArray()))}","nonce":"${b64.encodeToString(nonce)}"}"""
            )
        }
        val results = tokenize(server)
        assertEquals(AsyncResult.Loading, results.first())
        // The exact string is compared, so the key order, the key names and the absence of
        // whitespace in the sealed JSON all matter.
        assertEquals("""{"cc":"4111111111111111","cvv":"123"}""", sent)
        val card = (results.last() as AsyncResult.Success).value
        assertEquals("tok_1" to "visa", card.token to card.network)
    }

    @Test
    fun missingServerKeyStopsBeforeTheCardIsSent() = LocalServer().use { server ->
        server.route("/public_key") { LocalServer.Reply("down", code = 503) }
        server.route("/token") { LocalServer.Reply("{}") }
        assertTrue(tokenize(server).last() is AsyncResult.Error)
        // The server records paths in call order, so a single /public_key entry shows that the
        // card was never posted.
        assertEquals(listOf("/public_key"), server.calls.map { it.path })
    }
}
