/*
 * Tests BoltDebitCreditPaymentViewModel's save flow end to end, with a LocalServer acting as the
 * token service behind the real TokenRepository, Crypto and TokenApi. The server hands out a
 * public key built from serverSecret, opens the sealed card with SecretBox, and seals a reply
 * whose token and last4 come from the card number. A matching result therefore shows the card
 * crossed both ways intact. save fills the four fields, calls maybeSaveCreditCard, and pumps the
 * main looper until an effect other than a loading change arrives. The three tests cover a
 * tokenized card, validation that stops every call, and a failing key fetch.
 */
package com.mirivo.checkout.features.payment.debitcredit

import android.os.Looper
import com.codahale.xsalsa20poly1305.Keys
import com.codahale.xsalsa20poly1305.SecretBox
import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.tokenapi.TokenApi
import com.mirivo.checkout.crypto.Crypto
import com.mirivo.checkout.features.payment.debitcredit.BoltDebitCreditPaymentViewModel.ViewEffect
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.repository.TokenRepository
import com.mirivo.networking.DefaultBoltNetworkClient
import java.util.Base64
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BoltDebitCreditPaymentViewModelTest {
    private val b64 = Base64.getEncoder()
    /**
     * A new private key per test instance. Its public half is served at /public_key, and the
     * private half opens what the client seals.
     */
    private val serverSecret = Keys.generatePrivateKey()
    /**
     * Two-digit year one ahead of the current one, so the expiry used below is never in the past.
     * The modulo drops the century.
     */
    private val nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1) % 100

    /** Token service: opens the sealed card and answers with a token for its last four digits. */
    private fun LocalServer.tokenService() {
        // The key goes out as plain Base64 text, not as JSON.
        route("/public_key") { LocalServer.Reply(b64.encodeToString(Keys.generatePublicKey(serverSecret))) }
        // Each field of the JSON request is a Base64 string and is decoded to bytes. A non-string
        // value would make jsonPrimitive throw.
        route("/token") { call ->
            val request = Json.parseToJsonElement(call.body).jsonObject.mapValues {
                Base64.getDecoder().decode(it.value.jsonPrimitive.content)
            }
            // The box pairs the client's public key with the server secret, so the same box opens
            // the request and seals the reply.
            val box = SecretBox(request.getValue("public_key"), serverSecret)
            // Reads the card number from the cc field of the decrypted JSON. get() throws if the
            // box cannot open the payload.
            val card = Json.parseToJsonElement(
                box.open(request.getValue("nonce"), request.getValue("payload")).get().decodeToString()
            ).jsonObject.getValue("cc").jsonPrimitive.content
            // The token and last4 come from the last four digits and the bin from the first six.
            // For 4111111111111111 that gives tok_1111, 1111 and 411111.
            val reply = """{"token":"tok_${card.takeLast(4)}","expiry":0,"last4":"${card.takeLast(4)}","bin":"${card.take(6)}","network":"visa"}"""
            // A fresh nonce for the reply. The sealed payload and the nonce both go back Base64
            // encoded.
            val nonce = box.nonce()
            LocalServer.Reply(
                """{"payload":"${b64.encodeToString(box.seal(nonce, reply.encodeToByteArray()))}","nonce":"${b64.encodeToString(nonce)}"}"""
            )
        }
    }

    /** Fills the form, presses save and returns the view model with the first effect that is not a loading change. */
    private fun save(server: LocalServer, number: String, expDate: String, cvv: String, postalCode: String):
            Pair<BoltDebitCreditPaymentViewModel, ViewEffect?> {
        // A new view model per save, so no field or effect carries over between calls.
        val viewModel = BoltDebitCreditPaymentViewModel(
            TokenRepository(Crypto(), TokenApi(DefaultBoltNetworkClient(server.url)))
        )
        val effects = mutableListOf<ViewEffect>()
        // The collector starts before the fields are filled so that no effect is missed.
        val job = CoroutineScope(Dispatchers.Main).launch { viewModel.viewEffectFlow.collect { effects.add(it) } }
        viewModel.updateCreditCardNumber(number)
        viewModel.updateExpDate(expDate)
        viewModel.updateCVV(cvv)
        viewModel.updatePostalCode(postalCode)
        viewModel.maybeSaveCreditCard()
        // A token call is a real HTTP round trip whose result can only arrive after real time
        // passes. The loop therefore polls against a ten-second wall-clock limit instead of idling
        // once.
        val deadline = System.currentTimeMillis() + 10_000
        // LoadingStateChange effects are skipped, so the loop ends on the first result effect. If
        // none arrives by the deadline, save returns null.
        while (effects.none { it !is ViewEffect.LoadingStateChange } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        job.cancel()
        return viewModel to effects.firstOrNull { it !is ViewEffect.LoadingStateChange }
    }

    @Test
    fun validCardIsTokenizedWithExpiryAndPostalCode() = LocalServer().use { server ->
        server.tokenService()
        // Expiry is passed as MMYY text: 12 followed by next year's two digits.
        val (_, effect) = save(server, "4111111111111111", "12%02d".format(nextYear), "123", "94105")
        // The expiry comes back as 20YY-12, with the century added and the order flipped to
        // year-month. Token, bin and last4 come from the server's reply.
        assertEquals(
            BoltCreditCard.BoltTokenizeCreditCard(
                token = "tok_1111",
                bin = "411111",
                last4 = "1111",
                network = "visa",
                expirationDate = "20%02d-12".format(nextYear),
                postalCode = "94105",
            ),
            (effect as ViewEffect.TokenizeCreditCardSuccess).tokenizeCreditCard,
        )
    }

    @Test
    fun invalidFieldsAreFlaggedAndNothingIsSent() = LocalServer().use { server ->
        server.tokenService()
        // Every field is bad: a four-digit card number, an expiry reading month 13, a two-digit
        // CVV and a three-digit postal code.
        val (viewModel, effect) = save(server, "4111", "1399", "12", "941")
        assertTrue(effect is ViewEffect.ValidationFailed)
        val state = viewModel.viewState.value!!
        // Each field gets its own error flag, and all four must be set together.
        assertTrue(state.hasCreditCardNumberError && state.hasExpDateError && state.hasCVVError && state.hasPostalCodeError)
        // The save button stays disabled while errors are shown.
        assertFalse(state.shouldEnableSaveButton)
        // Not even the public key is fetched, so validation happens before any network use.
        assertTrue(server.calls.isEmpty())
    }

    @Test
    fun tokenServiceFailureIsReported() = LocalServer().use { server ->
        server.route("/public_key") { LocalServer.Reply("down", code = 503) }
        val (viewModel, effect) = save(server, "4111111111111111", "12%02d".format(nextYear), "123", "94105")
        // The failure arrives as an effect, and loading is switched off again.
        assertTrue(effect is ViewEffect.TokenizeCreditCardFail)
        assertFalse(viewModel.viewState.value!!.isLoading)
    }
}
