/*
 * Runs the payment sheet from BoltCheckout.startPaymentFlow under Robolectric against a
 * StandInServer. The tests find Compose semantics nodes across every window, type into the card
 * fields and press Save. The activity's result goes to getPaymentFlowActivityResultHandler, and
 * BoltCheckout.authorizePayment is then called for an order token. Both delegates append to one
 * events list, so a test asserts the whole order of flow and authorization callbacks. card keeps
 * the card from the last success and authError the last authorization error reason.
 */
package com.mirivo.checkout.activity

import com.mirivo.checkout.idleMainLooperUntil
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.core.app.ActivityOptionsCompat
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.R
import com.mirivo.checkout.intl.BoltPaymentAuthorizationDelegate
import com.mirivo.checkout.intl.BoltPaymentFlowDelegate
import com.mirivo.checkout.model.BoltCheckoutUserInfo
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.model.payment.BoltPaymentMethod
import com.mirivo.standin.StandInServer
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** startPaymentFlow's sheet against the stand-in server, its result through the handler, then authorizePayment. */
@RunWith(RobolectricTestRunner::class)
class PaymentFlowTest {
    private val server = StandInServer.start(0).also { System.setProperty("mirivo.checkout.server", it.url()) }
    /**
     * The expiry is December of next year, so it stays in the future: "12" plus (current year + 1)
     * % 100, zero-padded to two digits.
     */
    private val expiry = "12%02d".format((Calendar.getInstance().get(Calendar.YEAR) + 1) % 100)
    private val events = mutableListOf<String>()
    private var card: BoltCreditCard? = null
    private var authError: String? = null

    /**
     * Records the result that reaches the flow handler; only success carries a card.
     */
    private val flowDelegate = object : BoltPaymentFlowDelegate {
        override fun onPaymentFlowSuccess(paymentFlowMethod: BoltPaymentMethod, creditCard: BoltCreditCard?) {
            card = creditCard
            events += "success $paymentFlowMethod"
        }
        override fun onPaymentFlowError(errorReason: String) { events += "error $errorReason" }
        override fun onPaymentFlowCancel() { events += "cancel" }
    }

    /**
     * The three authorization outcomes get distinct event strings, and an error also keeps its
     * reason for the status check.
     */
    private val authDelegate = object : BoltPaymentAuthorizationDelegate {
        override fun onPaymentAuthorizationSuccess(orderReference: String) { events += "authorized" }
        override fun onPaymentAuthorizationFail(status: String, reason: String) { events += "fail $status $reason" }
        override fun onPaymentAuthorizationError(errorReason: String) {
            authError = errorReason
            events += "auth error"
        }
    }

    @Before
    fun init() {
        BoltCheckout.instance = null
        BoltCheckout.init(RuntimeEnvironment.getApplication(), "pk_test", BoltEnvironment.SANDBOX)
    }

    @After
    fun stop() {
        BoltCheckout.instance = null
        System.clearProperty("mirivo.checkout.server")
        server.stop()
    }

    /**
     * Passes a 50 ms Duration and the condition to idleMainLooperUntil, which drives the main
     * looper until done returns true.
     */
    private fun idleUntil(done: () -> Boolean) {
        idleMainLooperUntil(Duration.ofMillis(50), done = done)
    }

    /**
     * Depth-first search of the view tree for the first Compose root; it returns null when none is
     * found.
     */
    private fun View.composeRoot(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() }
        }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    /** Merged semantics nodes of every window: the activity's and the bottom sheets' own windows. */
    @Suppress("UNCHECKED_CAST")
    private fun nodes(): List<SemanticsNode> {
        // Reads the private mViews list of WindowManagerGlobal by reflection to get every window's
        // root view. The bottom sheets use their own windows, which the activity's decor view does
        // not reach.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.flatMap { it.composeRoot()?.semanticsOwner?.getAllSemanticsNodes(true).orEmpty() }
    }

    /** The node showing [text] or, with [buttonAfter], the first button after it (a field's trailing icon). */
    private fun node(text: String, buttonAfter: Boolean = false): SemanticsNode {
        // Polls because nodes appear only after composition or a sheet opening. dropWhile keeps
        // the first node with the text and everything after it. With buttonAfter, that node is
        // dropped and the first later node with the Button role is taken.
        var found: SemanticsNode? = null
        idleUntil {
            val all = nodes().dropWhile { text !in it.texts() }
            found = if (buttonAfter) all.drop(1).firstOrNull { SemanticsProperties.Role in it.config && it.config[SemanticsProperties.Role] == Role.Button }
            else all.firstOrNull()
            found != null
        }
        // If nothing matched when idleUntil returns, the error lists every node's texts so a
        // changed label is easy to spot.
        return found ?: error("no $text in ${nodes().map { it.texts() }}")
    }

    private fun click(text: String, buttonAfter: Boolean = false) {
        // Invokes the node's click action directly, then idles so recomposition and any navigation
        // run before the next step.
        node(text, buttonAfter).config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(label: String, value: String) {
        // SetText replaces the whole field content with value.
        node(label).config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the sheet with the intent startPaymentFlow builds. */
    private fun startFlow(): BoltPaymentFlowActivity {
        var intent: Intent? = null
        // The launcher only captures the intent; Robolectric then builds the activity from it, so
        // the intent's extras are what the library itself produced.
        BoltCheckout.get().startPaymentFlow(RuntimeEnvironment.getApplication(), object : ActivityResultLauncher<Intent>() {
            override val contract = ActivityResultContracts.StartActivityForResult()
            override fun launch(input: Intent, options: ActivityOptionsCompat?) { intent = input }
            override fun unregister() {}
        })
        return Robolectric.buildActivity(BoltPaymentFlowActivity::class.java, intent).setup().get()
    }

    /** Types a card (choosing [country] in the country sheet), presses Save and hands the result to the library's handler. */
    private fun addCard(number: String, country: String? = null, postalCode: String = "94105", close: Boolean = false): BoltPaymentFlowActivity {
        val activity = startFlow()
        type("Card number", number)
        type("Expiration date", expiry)
        type("CVV", "123")
        // Opens the country picker through the Country field's trailing button, searches for the
        // country and picks it. The postal field is then labelled "Postal code" rather than "ZIP
        // code".
        if (country != null) {
            click("Country", buttonAfter = true)
            type("Search address", country)
            click(country)
        }
        type(if (country == null) "ZIP code" else "Postal code", postalCode)
        click("Save")
        // Save either finishes the activity or shows a toast. With close, the failed sheet is
        // dismissed by clicking its coordinator, and the next wait is for that finish. A failing
        // save without close stays unfinished.
        idleUntil { activity.isFinishing || ShadowToast.getLatestToast() != null }
        if (close) activity.findViewById<View>(R.id.coordinator)!!.performClick()
        idleUntil { activity.isFinishing }
        val shadow = shadowOf(activity)
        // Feeds the activity's result to the handler as a host's launcher callback would; this
        // sets card and adds the flow event.
        BoltCheckout.get().getPaymentFlowActivityResultHandler(flowDelegate)(
            ActivityResult(shadow.resultCode, shadow.resultIntent)
        )
        return activity
    }

    private fun authorize(order: String) {
        // Waits until at least one authorization callback has appended an event after this call.
        val before = events.size
        BoltCheckout.get().authorizePayment(BoltCheckoutUserInfo("Ann", "Lee", "ann@example.com", "+14155550100"), order, authDelegate)
        idleUntil { events.size > before }
    }

    @Test
    fun savedCardIsReturnedToTheHostAndAuthorized() {
        val activity = addCard("4111111111111111")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf("success CREDIT_CARD"), events)
        val tokenized = card as BoltCreditCard.BoltTokenizeCreditCard
        // expirationDate is built as "20" plus the two-digit year, then "-12".
        assertEquals(listOf("1111", "20${expiry.takeLast(2)}-12", "94105"), listOf(tokenized.last4, tokenized.expirationDate, tokenized.postalCode))
        authorize("ord_tee")
        assertEquals("authorized", events.last())
    }

    @Test
    fun cardEnding0002IsDeclined() {
        // Choosing Canada switches the postal field, and the Canadian code comes back unchanged on
        // the card.
        addCard("4000000000000002", country = "Canada", postalCode = "K1A0B1")
        assertEquals("K1A0B1", card?.postalCode)
        authorize("ord_gift")
        // A failed authorization reports the server's status and reason as two separate strings.
        assertEquals(listOf("success CREDIT_CARD", "fail declined card_declined"), events)
    }

    @Test
    fun unknownOrderTokenIsAnErrorWithTheServersStatus() {
        addCard("4111111111111111")
        authorize("ord_unknown")
        // For an unknown order, the error reason is the HTTP status text.
        assertEquals("auth error" to "Not Found", events.last() to authError)
    }

    @Test
    fun cardInfoSheetExplainsTheField() {
        startFlow()
        // The info button after the Expiration date field opens a sheet with the explanation; OK
        // must remove it from every window.
        click("Expiration date", buttonAfter = true)
        node("The expiration date (MM/YY) is on the front of your card.")
        click("OK")
        idleUntil { nodes().none { "OK" in it.texts() } }
        assertEquals(emptyList<SemanticsNode>(), nodes().filter { "OK" in it.texts() })
    }

    @Test
    fun tokenizingFailureIsShownAndReturnedAsErrorWhenTheSheetCloses() {
        // A number the card rules accept but the token service refuses (not Luhn-valid).
        val activity = addCard("4111111111111112", close = true)
        // A failed save ends as RESULT_CANCELED, and the error passed to the delegate is the
        // toast's text.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(listOf("error ${ShadowToast.getTextOfLatestToast()}"), events)
    }

    @Test
    fun closingWithoutSavingCancelsAndNoCardMeansAuthorizeError() {
        val activity = startFlow()
        node("Card number")
        // Dismissing the sheet before any save yields cancel and no card, so the later
        // authorizePayment reports an error.
        activity.findViewById<View>(R.id.coordinator)!!.performClick()
        idleUntil { activity.isFinishing }
        BoltCheckout.get().getPaymentFlowActivityResultHandler(flowDelegate)(
            ActivityResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        )
        authorize("ord_tee")
        assertEquals(listOf("cancel", "auth error"), events)
    }
}
