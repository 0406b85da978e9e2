@file:OptIn(ExperimentalComposeUiApi::class)

package com.mirivo.example

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.Choreographer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/**
 * Plays the device and the shopper for the example host under Robolectric: starts the activities the
 * app launches, hands their results back, and runs steps, one a line:
 *   press TEXT             click the button, text or Compose node showing TEXT (the one drawn, where one
 *                          of two is not)
 *   press #N               click the Nth control showing no text (an icon, an image button); the screen
 *                          text shows each such control as #N where it stands
 *   type LABEL = TEXT      type TEXT into the field labelled LABEL
 *   message TEXT           deliver TEXT to the visible WebView's JavaScript interface, as its page would;
 *                          what the library posts back to the page is printed (page got: SCRIPT)
 *   redirect URL           the visible WebView's page navigates to URL
 *   submit [/PATH] NAME=VALUE&...  the last WebView's page posts its form (its address's and hidden
 *                          fields and these) to the form's action, or to PATH on its server: a redirect
 *                          goes to the WebView, messages the answer's script posts reach its JavaScript
 *                          interface, and the answer is the page the next submit posts from. A page the
 *                          app loaded as data (a form that posts itself) is posted as it is, to its action
 *   deeplink URL           the browser returns to the top activity through URL
 *   back                   the device's Back button
 *   wait MILLIS            let the app and its network calls run
 *   screenshot FILE.png    save the screen as PNG
 * After each step it prints the text on screen and any new toast; the host's delegates print their
 * callbacks. Frames follow the looper's clock, and each runs Compose's layout pass, as a device's would.
 */
class ExamplePlayer(
    private val out: PrintStream = System.out,
    /** The one-time code the shopper received, put in for {otp} in a step. */
    private val oneTimeCode: () -> String? = { null },
) {
    private class Entry(val controller: ActivityController<out Activity>, val startIntent: Intent?)

    private val stack = ArrayList<Entry>()
    val top: Activity get() = stack.last().controller.get()

    fun start() {
        // Frames come only as the clock is advanced, so an endless animation (a spinner) can't hold the looper.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        layoutEachFrame()
        stack.add(Entry(Robolectric.buildActivity(ExampleActivity::class.java).setup(), null))
        settle(200)
    }

    fun play(steps: List<String>) = steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach(::step)

    fun step(line: String) {
        out.println("> $line")
        val line = line.replace("{otp}", oneTimeCode().orEmpty())
        val verb = line.substringBefore(' ')
        val arg = line.substringAfter(' ', "").trim()
        when (verb) {
            "press" -> press(arg)
            "type" -> type(arg.substringBefore('=').trim(), arg.substringAfter('=').trim())
            "message" -> message(arg)
            "redirect" -> redirect(arg)
            "submit" -> submit(arg)
            "back" -> back()
            "deeplink" -> stack.last().controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg)))
            "wait" -> settle(arg.toLong())
            "screenshot" -> screenshot(File(arg))
            else -> error("unknown step: $line")
        }
        settle(300)
        out.println(screenText().joinToString(" | ", prefix = "screen: "))
        if (ShadowToast.shownToastCount() > toasts) out.println("toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
    }

    private var toasts = 0

    /** Runs Compose's layout pass in every frame's traversal, after the frame's recomposition, as a device does. */
    private fun layoutEachFrame() {
        Choreographer.getInstance().postCallback(Choreographer.CALLBACK_TRAVERSAL, {
            views().filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            layoutEachFrame()
        }, null)
    }

    /** The device's Back button, pressed and released on the top window. */
    private fun back() = roots().last().let { root ->
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /** Runs the main looper for about [millis], starting launched activities and returning finished ones' results. */
    fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        var clock = System.currentTimeMillis() - 16
        do {
            // Advancing the looper's clock runs the frames due (16 ms apart); it keeps up with the wall clock.
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock))
            clock = now
            followActivities()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun followActivities() {
        val started = shadowOf(top).nextStartedActivity
        if (started != null) {
            val component = started.component
            if (component != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(component.className) as Class<out Activity>
                stack.add(Entry(Robolectric.buildActivity(cls, started).setup(), started))
                out.println("started: ${cls.simpleName}")
            } else {
                out.println("opened outside the app: ${started.action} ${started.data}")
            }
        }
        if (stack.size > 1 && top.isFinishing) {
            val finished = stack.removeAt(stack.size - 1)
            val shadow = shadowOf(finished.controller.get())
            out.println("finished: ${finished.controller.get().javaClass.simpleName} result=${shadow.resultCode}")
            shadowOf(top).receiveResult(finished.startIntent, shadow.resultCode, shadow.resultIntent)
            finished.controller.pause().stop().destroy()
        }
    }

    /** The windows on screen, bottom first: the activity's and any dialog or sheet above it. */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance)
        val below = stack.dropLast(1).map { it.controller.get().window.decorView }
        @Suppress("UNCHECKED_CAST")
        return (views as List<View>).filter { it.isAttachedToWindow && it !in below }.ifEmpty { listOf(top.window.decorView) }
    }

    private fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

    private fun views() = roots().flatMap { allViews(it) }.filter { it.isShown }

    private fun nodes(): List<SemanticsNode> = windowNodes().map { it.first }

    /** Compose's nodes on screen, each with the window it is in. */
    private fun windowNodes(): List<Pair<SemanticsNode, View>> = views().filterIsInstance<ViewRootForTest>()
        .flatMap { root -> root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { it to root.view.rootView } }

    private fun SemanticsNode.clickable() = config.getOrNull(SemanticsActions.OnClick) != null

    /** A control showing no text; the screen text numbers these #1, #2, ... in screen order. */
    private fun SemanticsNode.untitled() = clickable() && texts().isEmpty()

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }

    fun screenText(): List<String> =
        views().mapNotNull { v -> (v as? TextView)?.let { if (it is EditText) "${it.hint}: ${it.text}" else it.text.toString() } }
            .filter { it.isNotBlank() } + nodes().let { nodes ->
            val untitled = nodes.filter { it.untitled() }
            nodes.flatMap { n -> n.texts().ifEmpty { if (n in untitled) listOf("#${untitled.indexOf(n) + 1}") else emptyList() } }
        }

    private fun press(text: String) {
        views().filterIsInstance<TextView>().lastOrNull { it.text.toString() == text && it.isClickable }?.let {
            it.performClick(); return
        }
        val clickable = windowNodes().filter { it.first.clickable() }
        val matches = if (Regex("#\\d+").matches(text)) listOfNotNull(clickable.filter { it.first.untitled() }.getOrNull(text.drop(1).toInt() - 1))
            else clickable.filter { (n, _) -> n.texts().any { it == text } }.ifEmpty { clickable.filter { (n, _) -> n.texts().any { it.contains(text) } } }
        val shots = HashMap<View, Bitmap>()
        val node = matches.filter { (n, window) -> drawn(n, shots.getOrPut(window) { render(window) }) }.ifEmpty { matches }.lastOrNull()?.first
            ?: error("nothing to press shows \"$text\"")
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    /** Whether anything shows where [node] stands in its window's [bitmap]: more than one colour in its bounds. */
    private fun drawn(node: SemanticsNode, bitmap: Bitmap): Boolean {
        val box = node.boundsInWindow
        val xs = box.left.toInt().coerceIn(0, bitmap.width) until box.right.toInt().coerceIn(0, bitmap.width)
        val ys = box.top.toInt().coerceIn(0, bitmap.height) until box.bottom.toInt().coerceIn(0, bitmap.height)
        return xs.flatMap { x -> ys.map { y -> bitmap.getPixel(x, y) } }.distinct().size > 1
    }

    private fun type(label: String, text: String) {
        views().filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == label }?.let { it.setText(text); return }
        val node = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsActions.SetText) != null && n.texts().any { it == label } }
            ?: nodes().firstOrNull { n -> n.config.getOrNull(SemanticsActions.SetText) != null && n.texts().any { it.contains(label) } }
            ?: error("no field labelled \"$label\"")
        // A shopper taps the field first, so the one focused before loses focus.
        node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    private fun webView(): WebView = views().filterIsInstance<WebView>().lastOrNull() ?: error("no WebView on screen")

    private fun message(text: String, view: WebView = webView()) {
        val shadow = shadowOf(view)
        val field = shadow.javaClass.getDeclaredField("javascriptInterfaces").apply { isAccessible = true }
        val handlers = (field.get(shadow) as Map<*, *>).values
        val methods = handlers.flatMap { h -> h!!.javaClass.methods.filter { it.isAnnotationPresent(JavascriptInterface::class.java) }.map { h to it } }
        val (handler, method) = methods.firstOrNull { it.second.parameterCount == 1 } ?: error("the WebView has no JavaScript interface")
        // The library answers the page through evaluateJavascript, whose last script the shadow keeps.
        val answer = shadow.javaClass.getDeclaredField("lastEvaluatedJavascript").apply { isAccessible = true }
        answer.set(shadow, null)
        method.apply { isAccessible = true }.invoke(handler, text)
        shadowOf(Looper.getMainLooper()).idle()
        (answer.get(shadow) as String?)?.let { out.println("page got: $it") }
    }

    private fun redirect(url: String) {
        val view = webView()
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = shadowOf(view).webViewClient
        if (!client.shouldOverrideUrlLoading(view, request)) view.loadUrl(url)
    }

    /** The page the last submit was answered with, the WebView it went to and that page's address. */
    private var page = ""
    private var pageView: WebView? = null
    private var pageUrl: String? = null

    private fun submit(arg: String) {
        val view = webView()
        val data = shadowOf(view).lastLoadDataWithBaseURL
        if (view !== pageView) {
            // A WebView not posted from yet shows what the app loaded: if loaded as data, a form that posts itself.
            page = data?.data.orEmpty()
            pageView = view
            pageUrl = null
        }
        val address = pageUrl ?: view.url ?: data?.baseUrl ?: error("the WebView shows no page")
        val shown = Uri.parse(address)
        val path = arg.substringBefore(' ').takeIf { it.startsWith("/") }
        val fields = if (path != null) arg.substringAfter(' ', "") else arg
        val action = path ?: Regex("<form[^>]* action=[\"']([^\"']+)").find(page)?.groupValues?.get(1)
        val url = if (action != null) URI(address).resolve(action).toString() else address
        val query = shown.queryParameterNames.associateWith { shown.getQueryParameter(it).orEmpty() }
        val hidden = query + Regex("<input type=([\"'])hidden\\1 name=\\1([^\"']*)\\1 value=\\1([^\"']*)\\1").findAll(page)
            .associate { it.groupValues[2] to it.groupValues[3] }
        val typed = fields.split('&').filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }
        val body = (hidden + typed).entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(body.toByteArray()) }
        val location = connection.getHeaderField("Location")
        page = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).use { it.readBytes().decodeToString() }
        if (location != null) { page = ""; pageUrl = null; return redirect(URI(url).resolve(location).toString()) }
        pageUrl = url
        Regex("post(?:Message\\(JSON\\.stringify)?\\((\\{.*?\\})\\)(?:,'\\*'\\))?</script>").findAll(page).forEach { message(it.groupValues[1], view) }
    }

    /** The window [view] as it is drawn. */
    private fun render(view: View): Bitmap =
        Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    private fun screenshot(file: File) {
        val bitmap = render(roots().last())
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        out.println("screenshot: ${file.path}")
    }
}
