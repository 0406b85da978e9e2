package com.mirivo.checkout.features.checkout

import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.activity.BoltCheckoutActivity
import com.mirivo.checkout.base.activity.BoltActivity
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.features.login.OtpBottomSheetType
import com.mirivo.checkout.intl.BoltCheckoutDelegate
import com.mirivo.checkout.intl.BoltCheckoutResult
import com.mirivo.checkout.intl.BoltShippingAddress
import com.mirivo.checkout.model.BoltCheckoutConfig
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.checkout.model.BoltMerchantHints
import com.mirivo.standin.StandInServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/** Test helper: the native checkout against the stand-in server, driven as a shopper would; records the delegate's calls. */
internal class CheckoutDriver {
    private val console = System.out
    private val log = ByteArrayOutputStream().also { System.setOut(PrintStream(TeeStream(it, console), true)) }
    val server: StandInServer = StandInServer.start(0).also { System.setProperty("mirivo.checkout.server", it.url()) }
    val calls = mutableListOf<String>()
    val delegate = object : BoltCheckoutDelegate {
        override fun onCheckoutError(errorReason: String) { calls += "error:$errorReason" }
        override fun onCheckoutSuccess(result: BoltCheckoutResult) { calls += "success:${result.status}" }
        override fun onCheckoutCancel() { calls += "cancel" }
        override fun onCheckoutStart() { calls += "start" }
        override fun onEmailEnter(email: String) { calls += "email:$email" }
        override fun onShippingDetailsComplete(address: BoltShippingAddress) { calls += "shipping:${address.city}" }
        override fun onShippingOptionsComplete() { calls += "options" }
        override fun onPaymentSubmit() { calls += "submit" }
    }
    lateinit var handler: (ActivityResult) -> Unit
    lateinit var controller: ActivityController<BoltCheckoutActivity>
    val activity get() = controller.get()
    lateinit var vm: BoltCheckoutViewModel
    val state get() = vm.viewState.value!!

    /** Opens the checkout activity for [order] as startCheckout would, and waits for the order. */
    fun open(order: String = "ord_tee", hints: BoltMerchantHints? = GUEST) = apply {
        BoltCheckout.instance = null
        val application = RuntimeEnvironment.getApplication()
        BoltCheckout.init(application, "pk_test", BoltEnvironment.SANDBOX)
        handler = BoltCheckout.get().getBoltCheckoutActivityResultHandler(delegate)
        val intent = Intent(application, BoltCheckoutActivity::class.java)
        BoltActivity.prepareBaseExtra(intent, BoltEnvironment.SANDBOX, "pk_test")
        intent.putExtra("checkout_config", BoltCheckoutConfig(order, hints = hints, nativeCheckout = true))
        controller = Robolectric.buildActivity(BoltCheckoutActivity::class.java, intent).setup()
        vm = ViewModelProvider(activity, activity.viewModelFactory)[BoltCheckoutViewModel::class.java]
        await("order loaded") { vm.viewState.value?.cart != null }
    }

    fun close() {
        BoltCheckout.instance = null
        System.clearProperty("mirivo.checkout.server")
        server.stop()
        ShadowChoreographer.setPaused(false)
        System.setOut(console)
    }

    /** Idles the main looper, its clock running, until [done] holds (background work runs on real threads). */
    fun await(what: String, done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue("timed out: $what; screen: ${texts()}", done())
    }

    /** Hands the activity's result, through a parcel as between processes, to the host's result handler. */
    fun deliverResult() {
        val data = shadowOf(activity).resultIntent?.let { intent ->
            val parcel = Parcel.obtain()
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        }
        handler(ActivityResult(shadowOf(activity).resultCode, data))
    }

    private fun View.composeRoot(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).composeRoot() } }

    /** The Compose content of the activity's windows, its own and any sheet or dialog over it (newest first). */
    fun nodes(merged: Boolean = true): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return views.reversed().filterIsInstance<View>().filter { it === activity.window.decorView || generateSequence(it.context) { c -> (c as? ContextWrapper)?.baseContext }.contains(activity) }.flatMap {
            it.composeRoot()?.semanticsOwner?.getAllSemanticsNodes(merged).orEmpty()
        }
    }

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
        listOfNotNull(config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text)

    fun texts(): List<String> = nodes(false).flatMap { it.texts() }

    /** Clicks the clickable node showing [label], as a tap would. */
    fun click(label: String) {
        val node = nodes().firstOrNull { label in it.texts() && SemanticsActions.OnClick in it.config }
        assertTrue("no button $label in ${texts()}", node != null)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the review's pay button for an alternative payment (a logo, no text): the last button without text. */
    fun clickPayButton() {
        ShadowChoreographer.setPaused(true)
        nodes().last { it.texts().isEmpty() && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [value] into the text field labelled [label]. */
    fun type(label: String, value: String) {
        val node = nodes().firstOrNull { label in it.texts() && SemanticsActions.SetText in it.config }
        assertTrue("no field $label in ${texts()}", node != null)
        node!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Moves focus to the field labelled [label] (and so off the one that had it). */
    fun focus(label: String) {
        nodes().first { label in it.texts() && SemanticsActions.RequestFocus in it.config }.config[SemanticsActions.RequestFocus].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Contact, shipping and delivery as prefilled, through the screens' Continue buttons, to the payment step. */
    fun toPaymentStep() {
        click("Continue to delivery")
        await("delivery options") { state.checkoutStep == 1 && texts().any { "Standard" in it } }
        click("Continue to payment")
        await("payment step") { state.checkoutStep == 2 }
    }

    /** Pays with a new card [number] on the payment step, then waits for the order review. */
    fun toReviewWithCard(number: String) {
        click("Credit or debit card")
        await("card form") { "Card number" in texts() }
        type("Card number", number)
        type("Expiration date", "1230")
        type("CVV", "123")
        type("ZIP code", "94105")
        click("Review my order")
        await("order review") { "Place order" in texts() }
    }

    /** Signs in with the one-time code the stand-in logs, in the sheet the contact step opens for a known email. */
    fun signIn(email: String) {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BoltCheckoutFragment>().last()
        fragment.openBottomSheet(OtpBottomSheetType.OtpEntry(email))
        enterCode(email)
    }

    /** In the open sign-in sheet: sends the code and types the one the stand-in logs for [email]. */
    fun enterCode(email: String) {
        await("sign-in sheet") { "Send code" in texts() }
        click("Send code")
        val code = Regex("one-time code for $email: (\\d{6})")
        await("code sent") { code.containsMatchIn(log.toString()) }
        type("Code", code.findAll(log.toString()).last().groupValues[1])
        await("order review") { "Place order" in texts() && state.savedPaymentMethods.isNotEmpty() }
    }

    /**
     * Places the order with the saved card ending [last4], as picked from the saved cards. Frames follow the test's
     * clock from here (as after [clickPayButton]): the spinner would otherwise run the clock past every timeout at once.
     */
    fun placeOrderWithSavedCard(last4: String) {
        vm.savedPaymentMethodSelected(state.savedPaymentMethods.single { it.last4 == last4 })
        ShadowChoreographer.setPaused(true)
        click("Place order")
    }

    private fun webViews(view: View = activity.window.decorView): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The page a Cardinal WebView would load: the form it posts (action and JWT), posted to the stand-in. */
    private fun postedPage(web: WebView): String {
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        return post(Regex("action=\"([^\"]+)\"").find(html)!!.groupValues[1], Regex("name=\"JWT\" value=\"([^\"]+)\"").find(html)!!.groupValues[1])
    }

    private fun post(url: String, jwt: String): String = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        outputStream.use { it.write("JWT=${URLEncoder.encode(jwt, "UTF-8")}".toByteArray()) }
        (if (responseCode < 400) inputStream else errorStream).readBytes().decodeToString()
    }

    /** Device data collection: the stand-in's page posts profile.completed; it reaches the helper's own JavaScript interface. */
    fun completeDeviceData() {
        await("device-data page") { webViews().any { shadowOf(it).getJavascriptInterface("boltDdcHandler") != null } }
        val web = webViews().first { shadowOf(it).getJavascriptInterface("boltDdcHandler") != null }
        val message = Regex("JSON.stringify\\((.*)\\),'\\*'").find(postedPage(web))!!.groupValues[1]
        val bridge = shadowOf(web).getJavascriptInterface("boltDdcHandler")
        bridge.javaClass.getMethod("onCardinalMessage", String::class.java).apply { isAccessible = true }.invoke(bridge, message)
    }

    /** The step-up page: the shopper presses its Confirm button (the form it holds, posted). */
    fun confirmStepUp() {
        await("step-up page") { webViews().any { "stepUpForm" in shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() } }
        val page = postedPage(webViews().first { "stepUpForm" in shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() })
        post(server.url() + Regex("action='([^']+)'").find(page)!!.groupValues[1], Regex("name='JWT' value='([^']+)'").find(page)!!.groupValues[1])
    }

    fun stepUpShown() = webViews().any { "stepUpForm" in shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }

    private class TeeStream(val a: java.io.OutputStream, val b: java.io.OutputStream) : java.io.OutputStream() {
        override fun write(byte: Int) { synchronized(a) { a.write(byte) }; b.write(byte) }
    }

    companion object {
        val GUEST = BoltMerchantHints(
            firstName = "Gail", lastName = "Guest", email = "gail@example.com", phone = "+14155550123",
            addressLine1 = "500 Market St", city = "San Francisco", state = "CA", zip = "94105", country = "US",
        )
        val SHOPPER = GUEST.copy(firstName = "Sam", lastName = "Shopper", email = "shopper@example.com", phone = "+14155550100")
    }
}
