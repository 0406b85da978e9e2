/*
 * Tests the web checkout: the page's messages are fed to the WebView's boltJSHandler bridge and
 * the resulting delegate calls, replies and finishes are checked. startCheckout is given a
 * launcher that only records the intent, that intent builds the activity, and the WebView of its
 * web checkout fragment is then driven by calling the bridge's postMessage directly. Replies the
 * library sends back to the page are read from the last JavaScript the WebView evaluated. Outcomes
 * that finish the activity reach the delegate only after result() passes the activity's result
 * code and intent to the handler.
 */
package com.mirivo.checkout.features.checkout

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.activity.BoltCheckoutActivity
import com.mirivo.checkout.intl.BoltCheckoutDelegate
import com.mirivo.checkout.intl.BoltCheckoutResult
import com.mirivo.checkout.intl.BoltFrontendShippingAndTaxResult
import com.mirivo.checkout.intl.BoltFrontendShippingOption
import com.mirivo.checkout.intl.BoltShippingAddress
import com.mirivo.checkout.model.BoltCheckoutConfig
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.checkout.model.BoltMerchantHints
import com.mirivo.standin.StandInServer
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Web checkout: the page's messages reach the library through the boltJSHandler bridge of the WebView. */
@RunWith(RobolectricTestRunner::class)
class BoltWebviewCheckoutFragmentTest {
    /**
     * Port 0 leaves the choice of port to the server; the system property points the library at
     * it, and close clears the property again.
     */
    private val server = StandInServer.start(0).also { System.setProperty("mirivo.checkout.server", it.url()) }
    private val calls = mutableListOf<String>()
    /**
     * What fetchShippingOptions returns; it stays null unless a test sets it.
     */
    private var shipping: BoltFrontendShippingAndTaxResult? = null
    private val delegate = object : BoltCheckoutDelegate {
        override fun onCheckoutError(errorReason: String) { calls += "error $errorReason" }
        // Records amount and order reference in one string, so a single assertion checks both.
        override fun onCheckoutSuccess(result: BoltCheckoutResult) { calls += "success ${result.amount.amount} ${result.cart?.orderReference}" }
        override fun onCheckoutCancel() { calls += "cancel" }
        // Always answers false, the value the check test expects in the reply.
        override suspend fun check() = false
        // Records the address fields before returning, so a test can tell whether the delegate was
        // asked at all.
        override suspend fun fetchShippingOptions(address: BoltShippingAddress) =
            shipping.also { calls += "shipping ${address.city} ${address.state} ${address.email}" }
        override fun onCartLoaded() { calls += "cartLoaded" }
        override fun onCheckoutStart() { calls += "start" }
        override fun onEmailEnter(email: String) { calls += "email $email" }
        override fun onNotify(eventName: String, eventSeverity: String) { calls += "notify $eventName $eventSeverity" }
        override fun onShippingDetailsComplete(address: BoltShippingAddress) { calls += "details ${address.city}" }
        override fun onShippingOptionsComplete() { calls += "optionsComplete" }
        override fun onPaymentSubmit() { calls += "submit" }
    }
    private lateinit var handler: (ActivityResult) -> Unit
    private lateinit var activity: BoltCheckoutActivity
    private lateinit var webView: WebView

    @Before
    fun open() {
        // Clearing the singleton before init gives each test a freshly set up BoltCheckout; close
        // clears it again.
        BoltCheckout.instance = null
        // The key has three dot-separated parts, and the page URL is expected to carry the second
        // and third as merchant_division_id and publisher_key.
        BoltCheckout.init(RuntimeEnvironment.getApplication(), "pk_test.division.publisher", BoltEnvironment.SANDBOX)
        handler = BoltCheckout.get().getBoltCheckoutActivityResultHandler(delegate)
        var started: Intent? = null
        // The launcher only keeps the intent startCheckout hands it, so the activity can be built
        // from exactly that intent.
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) { started = input }
            override fun unregister() = Unit
            override val contract: ActivityResultContract<Intent, *> = ActivityResultContracts.StartActivityForResult()
        }
        val config = BoltCheckoutConfig("ord_tee", hints = BoltMerchantHints(email = "shopper@example.com", country = "US"))
        BoltCheckout.get().startCheckout(config, RuntimeEnvironment.getApplication(), launcher)
        activity = Robolectric.buildActivity(BoltCheckoutActivity::class.java, started).setup().get()
        // Idling after setup lets pending work on the main looper finish before the fragment's
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if the activity holds no web checkout fragment or more than one.
        webView = activity.supportFragmentManager.fragments.filterIsInstance<BoltWebviewCheckoutFragment>().single().requireView() as WebView
    }

    @After
    fun close() {
        System.clearProperty("mirivo.checkout.server")
        server.stop()
        BoltCheckout.instance = null
    }

    private fun post(message: String) {
        // Calls the registered interface's postMessage as the page would, made accessible so the
        // call works whatever the class's visibility, then idles the looper so the work it posts
        // runs.
        val bridge = shadowOf(webView).getJavascriptInterface("boltJSHandler")
        bridge.javaClass.getMethod("postMessage", String::class.java).apply { isAccessible = true }.invoke(bridge, message)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Cuts the JSON between "window.postMessage(" and the final ", '*');", so it depends on the
     * exact form the library uses to post back to the page.
     */
    private fun reply() = JSONObject(shadowOf(webView).lastEvaluatedJavascript.substringAfter("window.postMessage(").substringBeforeLast(", '*');"))

    /**
     * Hands the activity's result code and intent to the handler from
     * getBoltCheckoutActivityResultHandler, as the host's launcher callback would.
     */
    private fun result() = handler(ActivityResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))

    /** The message the stand-in's checkout page posts once the card is paid. */
    private fun paidPageMessage(): String {
        // POSTs the order token and a card as form data to the server's pay endpoint, then takes
        // the returned page's last post( argument before </script>, the message the page would
        // send.
        val pay = URL("${server.url()}/remote_checkout/pay").openConnection() as HttpURLConnection
        pay.requestMethod = "POST"
        pay.doOutput = true
        pay.outputStream.use { it.write("order_token=ord_tee&card=4111111111111111".toByteArray()) }
        return pay.inputStream.use { it.readBytes().decodeToString() }.substringAfterLast("post(").substringBefore(")</script>")
    }

    @Test
    fun loadsTheCheckoutPageWithOrderAndHints() {
        val url = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertTrue(url.toString().startsWith("${server.url()}/remote_checkout?"))
        assertEquals(listOf("ord_tee", "division", "publisher"), listOf("order_token", "merchant_division_id", "publisher_key").map { url.getQueryParameter(it) })
        // The hints are expected as JSON holding only the set fields, email then country.
        assertEquals("""{"email":"shopper@example.com","country":"US"}""", url.getQueryParameter("hints"))
    }

    @Test
    fun successReturnsTheCheckoutResult() {
        post(paidPageMessage())
        assertTrue(activity.isFinishing)
        result()
        // The expected amount 6200 and order reference R-1001 come from the server's paid order.
        assertEquals(listOf("success 6200 R-1001"), calls.filter { it.startsWith("success") })
    }

    @Test
    fun successWithoutTransactionIsAnError() {
        // A success message with no transaction still finishes the activity, but the handler is
        // expected to report a fixed error instead of success.
        post("""{"type":"success"}""")
        assertTrue(activity.isFinishing)
        result()
        assertEquals(listOf("error Checkout completed but transaction details were missing."), calls.filter { it.startsWith("error") })
    }

    @Test
    fun closeCancels() {
        post("""{"type":"close"}""")
        assertTrue(activity.isFinishing)
        result()
        assertEquals("cancel", calls.last())
    }

    @Test
    fun checkAnswersWithTheDelegateResult() {
        post("""{"type":"check"}""")
        // The reply is expected with type check_result and the delegate's false as result.
        assertEquals("""{"type":"check_result","result":false}""", reply().toString())
    }

    @Test
    fun shippingOptionsComeFromTheDelegate() {
        // One option costing 599 with tax 50 and a subtotal tax of 430; the reply is expected to
        // nest them as cost.amount, tax_amount.amount and sub_total_tax.amount.amount.
        shipping = BoltFrontendShippingAndTaxResult(listOf(BoltFrontendShippingOption("Standard", 599, carrier = "UPS", taxAmount = 50)), 430)
        post("""{"type":"fetch_frontend_shipping","address":{"locality":"Seattle","region":"WA","email":"a@b.co"}}""")
        assertEquals("shipping Seattle WA a@b.co", calls.last())
        val result = reply().getJSONObject("result")
        val option = result.getJSONArray("shipping_options").getJSONObject(0)
        assertEquals(listOf("Standard", 599, "UPS", 50), listOf(option["service"], option.getJSONObject("cost")["amount"], option["carrier"], option.getJSONObject("tax_amount")["amount"]))
        assertEquals(430, result.getJSONObject("sub_total_tax").getJSONObject("amount")["amount"])
    }

    @Test
    fun shippingErrorsAnswerUnknown() {
        // A request with no address and one with only a locality both get this unknown answer, the
        // second because shipping is null; only the second reaches the delegate, so one shipping
        // call is counted.
        val unknown = """{"type":"fetch_frontend_shipping_result","errorType":"unknown"}"""
        post("""{"type":"fetch_frontend_shipping"}""")
        assertEquals(unknown, reply().toString())
        post("""{"type":"fetch_frontend_shipping","address":{"locality":"Seattle"}}""")
        assertEquals(unknown, reply().toString())
        assertEquals(1, calls.count { it.startsWith("shipping") })
    }

    @Test
    fun notifyMessagesReachTheDelegate() {
        // Clearing drops the calls made while opening, so only the eight messages below are
        // compared.
        calls.clear()
        // onNotify is posted in two shapes, with its fields under notifyEvent and at the top
        // level, and onShippingDetailsComplete carries its city as payload.locality.
        listOf(
            """{"type":"onCheckoutStart"}""", """{"type":"onCartLoaded"}""", """{"type":"onEmailEnter","email":"a@b.co"}""",
            """{"type":"onNotify","notifyEvent":{"eventName":"promo","eventSeverity":"info"}}""", """{"type":"onNotify","eventName":"tax","eventSeverity":"warn"}""",
            """{"type":"onShippingDetailsComplete","payload":{"locality":"Austin"}}""", """{"type":"onShippingOptionsComplete"}""", """{"type":"onPaymentSubmit"}""",
        ).forEach { post(it) }
        assertEquals(listOf("start", "cartLoaded", "email a@b.co", "notify promo info", "notify tax warn", "details Austin", "optionsComplete", "submit"), calls)
    }

    @Test
    fun otherHostsOpenOutsideTheWebView() {
        // A hand-built request is passed to the client: the server's own URL is expected to stay
        // in the WebView (false), while another host is expected to be handed out as a new
        // activity with that URI (true).
        val client = shadowOf(webView).webViewClient
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertEquals(false, client.shouldOverrideUrlLoading(webView, request("${server.url()}/remote_checkout/pay")))
        assertEquals(true, client.shouldOverrideUrlLoading(webView, request("https://bank.example/approve")))
        assertEquals(Uri.parse("https://bank.example/approve"), shadowOf(activity).nextStartedActivity.data)
    }
}
