package com.mirivo.checkout.features.checkout

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.activity.BoltCheckoutActivity
import com.mirivo.checkout.api.account.AccountApi
import com.mirivo.checkout.base.activity.BoltActivity
import com.mirivo.checkout.features.delivery.DeliverySelection
import com.mirivo.checkout.model.BoltCheckoutConfig
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.repository.AccountRepository
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.networking.DefaultBoltNetworkClient
import com.mirivo.standin.StandInServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Native checkout for the stand-in's account (shopper@example.com): code login, then saved addresses and cards from review. */
@RunWith(RobolectricTestRunner::class)
class AccountCheckoutTest {
    private val server = StandInServer.start(0).also { System.setProperty("mirivo.checkout.server", it.url()) }
    private val log = ByteArrayOutputStream()
    private val out = System.out

    @After
    fun stop() {
        System.setOut(out)
        BoltCheckout.instance = null
        System.clearProperty("mirivo.checkout.server")
        server.stop()
    }

    private fun View.composeRoots(): List<ViewRootForTest> = (this as? ViewRootForTest)?.let(::listOf)
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).composeRoots() } }
        ?: emptyList()

    /** Every window's nodes (the code sheet is a window of its own), merged as a shopper sees them. */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.filterIsInstance<View>().flatMap { it.composeRoots() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun waitFor(what: String, done: () -> Boolean) {
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
        throw AssertionError("$what: " + nodes().map { it.texts() })
    }

    private fun node(text: String): SemanticsNode {
        waitFor(text) { nodes().any { text in it.texts() } }
        return nodes().first { text in it.texts() }
    }

    private fun click(text: String) {
        node(text).config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(label: String, value: String) {
        node(label).config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun focus(label: String) {
        node(label).config[SemanticsActions.RequestFocus].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts native checkout for ord_tee, enters the account's email and logs in with the code the stand-in prints. */
    private fun logIn(): BoltCheckoutViewModel {
        BoltCheckout.instance = null
        val application = RuntimeEnvironment.getApplication()
        BoltCheckout.init(application, "pk_test", BoltEnvironment.SANDBOX)
        val intent = Intent(application, BoltCheckoutActivity::class.java)
        BoltActivity.prepareBaseExtra(intent, BoltEnvironment.SANDBOX, "pk_test")
        intent.putExtra("checkout_config", BoltCheckoutConfig("ord_tee", nativeCheckout = true))
        val activity = Robolectric.buildActivity(BoltCheckoutActivity::class.java, intent).setup().get()
        val checkout = ViewModelProvider(activity, activity.viewModelFactory)[BoltCheckoutViewModel::class.java]

        focus("Email address")
        type("Email address", "shopper@example.com")
        focus("Phone number")
        System.setOut(PrintStream(log, true))
        click("Send code")
        val code = Regex("one-time code for shopper@example.com: (\\d{6})")
        waitFor("code") { code.containsMatchIn(log.toString()) }
        type("Code", code.find(log.toString())!!.groupValues[1])
        waitFor("review") { "Review order" in nodes().flatMap { it.texts() } && checkout.viewState.value?.loading == false }
        return checkout
    }

    @Test
    fun accountEmailOpensTheCodeSheetAndTheCodeLoadsTheAccountIntoReview() {
        val state = logIn().viewState.value!!
        assertNotNull(BoltCheckout.get().container.sessionTokenHolder.shopperSessionToken)
        assertEquals("Sam", state.consumer?.firstName)
        assertEquals(listOf("sa_1"), state.savedAddress.map { it.id })
        assertEquals(listOf("card_1"), state.savedPaymentMethods.map { it.id })
        assertEquals("1 Market St", state.deliveryAddress?.streetAddressOne)
        assertTrue(state.toString(), state.deliverySelection !is DeliverySelection.None)
    }

    @Test
    fun savedCardPickedFromReviewIsThePayment() {
        val checkout = logIn()
        checkout.setState { copy(checkoutTokenizeCreditCard = null) }
        click("Payment")
        click("•••• 1111")
        click("Save")
        waitFor("review") { "Review order" in nodes().flatMap { it.texts() } }
        assertEquals("card_1", (checkout.viewState.value!!.checkoutTokenizeCreditCard as BoltCreditCard.BoltSavedCreditCard).cardId)
    }

    @Test
    fun savedAddressPickedFromReviewIsTheShipping() {
        val checkout = logIn()
        val added = BoltUserAddress(
            country = "United States", countryCode = "US", firstName = "Pat", lastName = "Shopper", locality = "San Francisco",
            postalCode = "94103", region = "CA", streetAddressOne = "2 Mission St",
        )
        val accounts = AccountRepository(AccountApi(DefaultBoltNetworkClient(server.url()), "pk_test", BoltCheckout.get().container.sessionTokenHolder))
        runBlocking { accounts.addAddress(added).first { it !is AsyncResult.Loading } }
        click("Shipping address")
        click("Pat Shopper")
        click("Continue")
        waitFor("review") { nodes().flatMap { it.texts() }.containsAll(listOf("Review order", "Pat Shopper")) }
        assertEquals("2 Mission St", checkout.viewState.value!!.deliveryAddress?.streetAddressOne)
    }
}
