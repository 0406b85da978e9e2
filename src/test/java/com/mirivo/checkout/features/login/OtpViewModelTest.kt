/*
 * Drives OtpViewModel against a LocalServer through the real AuthRepository, AuthApi and network
 * client. Each test checks three things: the effects the view model emits, its view state, and
 * what ends up in the SessionTokenHolder. logIn first asks for a code and waits on the main looper
 * until the state shows it was sent. It then types the code and waits for either an effect or an
 * error message. The signIn routes decide success only by the code in the login body, so the first
 * two tests differ only in the code they type.
 */
package com.mirivo.checkout.features.login

import com.mirivo.checkout.idleMainLooperUntil
import android.os.Looper
import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.auth.AuthApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.repository.AuthRepository
import com.mirivo.networking.DefaultBoltNetworkClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpViewModelTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh holder. The view
     * model writes the tokens here and the assertions read them back.
     */
    private val holder = SessionTokenHolder()

    /** Sign-in calls: a code is "sent" for ann@example.com, and only 246810 logs in. */
    private fun LocalServer.signIn() {
        // Any send request succeeds, so code entry always opens in the signIn tests.
        route("/v1/verification") { LocalServer.Reply("""{"success":true}""") }
        // Reads the code from the single_identifier_authentication object of the JSON body.
        // getValue throws if the object or the code key is absent.
        route("/v1/login") { call ->
            val auth = Json.parseToJsonElement(call.body).jsonObject.getValue("single_identifier_authentication").jsonObject
            if (auth.getValue("code").jsonPrimitive.content == "246810") {
                // The success reply carries the tokens only as headers and its body holds none.
                // Since the test later finds sess-1 and dev-1 in the holder, they must have been
                // taken from the headers.
                LocalServer.Reply(
                    """{"success":true}""",
                    headers = mapOf("X-Authenticated-Shopper-Session-Token" to "sess-1", "X-Shopper-Login-Device-Token" to "dev-1"),
                )
            } else {
                // Any other code gets a 401 with success false. The wrong-code test shows this
                // ends as an error message in state, not as an effect.
                LocalServer.Reply("""{"success":false}""", code = 401)
            }
        }
    }

    /**
     * A thin wrapper so the tests call the shared looper helper with its default limits.
     */
    private fun idleUntil(done: () -> Boolean) {
        idleMainLooperUntil(done = done)
    }

    /** Requests a code, types [code] and returns the view model with the effects it sent. */
    private fun logIn(server: LocalServer, code: String): Pair<OtpViewModel, List<OtpViewModel.ViewEffect>> {
        // The repository shares the test's holder, so token assertions see what the login stored.
        val viewModel = OtpViewModel(AuthRepository(AuthApi(DefaultBoltNetworkClient(server.url), "pk_test"), holder))
        val effects = mutableListOf<OtpViewModel.ViewEffect>()
        // The collector starts on Dispatchers.Main before any action, so an effect sent during
        // sendOtp or updateOtpCode is not missed.
        val job = CoroutineScope(Dispatchers.Main).launch { viewModel.viewEffectFlow.collect { effects.add(it) } }
        viewModel.sendOtp("ann@example.com")
        // Typing a code before otpSent is true would come too early. Waiting here keeps the
        // verification call ahead of the login call, which is the order the first test checks.
        idleUntil { viewModel.viewState.value!!.otpSent }
        // No separate submit is called. Setting the full code is what leads to the /v1/login call
        // the first test sees.
        viewModel.updateOtpCode(code)
        // Stops on whichever comes first: an effect for a success, or an error message in state
        // for a rejected code.
        idleUntil { effects.isNotEmpty() || viewModel.viewState.value!!.errorMessage != null }
        // Cancelling ends the collector so it does not outlive this helper's call.
        job.cancel()
        return viewModel to effects
    }

    @Test
    fun rightCodeLogsInAndKeepsTheTokens() = LocalServer().use { server ->
        server.signIn()
        val (_, effects) = logIn(server, "246810")
        // Exactly one OtpVerified is expected. Any extra or failure effect would make the lists
        // differ.
        assertEquals(listOf(OtpViewModel.ViewEffect.OtpVerified), effects)
        assertEquals("sess-1" to "dev-1", holder.shopperSessionToken to holder.loginDeviceToken)
        // Calls are recorded in order, so this also proves the code was sent before the login was
        // tried.
        assertEquals(listOf("/v1/verification", "/v1/login"), server.calls.map { it.path })
    }

    @Test
    fun wrongCodeShowsTheErrorAndStaysLoggedOut() = LocalServer().use { server ->
        server.signIn()
        val (viewModel, effects) = logIn(server, "111111")
        // A rejected code sends no effect. The failure shows only through the state: an error
        // message, loading cleared, and no tokens kept.
        assertTrue(effects.isEmpty())
        assertNotNull(viewModel.viewState.value!!.errorMessage)
        assertFalse(viewModel.viewState.value!!.isLoading)
        assertFalse(holder.isLoggedIn())
    }

    @Test
    fun failedSendIsShownAndDoesNotOpenCodeEntry() = LocalServer().use { server ->
        server.route("/v1/verification") { LocalServer.Reply("""{"success":false}""", code = 404) }
        val viewModel = OtpViewModel(AuthRepository(AuthApi(DefaultBoltNetworkClient(server.url), "pk_test"), holder))
        val effects = mutableListOf<OtpViewModel.ViewEffect>()
        val job = CoroutineScope(Dispatchers.Main).launch { viewModel.viewEffectFlow.collect { effects.add(it) } }
        viewModel.sendOtp("ann@example.com")
        // This waits only for the effect. A failed send leaves otpSent false, so logIn's first
        // wait would never be met.
        idleUntil { effects.isNotEmpty() }
        job.cancel()
        // single() also fails if more than one effect arrived.
        assertTrue(effects.single() is OtpViewModel.ViewEffect.OtpSendFailed)
        assertFalse(viewModel.viewState.value!!.otpSent)
        // No login was tried, so the holder still has no session token.
        assertNull(holder.shopperSessionToken)
    }
}
