/*
 * Collects Cardinal device data and shows a step-up challenge page, each inside a WebView attached
 * to a root view the caller supplies. performDdc builds a hidden WebView that auto-submits the JWT
 * to the DDC URL, adds a message listener once the page finishes, and waits up to ten seconds for
 * DdcJsInterface to complete a shared CompletableDeferred with a SessionId or null.
 * showStepUpChallenge puts a tagged backdrop holding a tagged WebView over the root view.
 * dismissStepUpChallenge finds them only through those tags, so it must be given the same root
 * view.
 */
package com.mirivo.checkout.features.checkout

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Both tags are shared by show and dismiss, and dismiss locates the overlay only through them, so
 * changing one side breaks removal.
 */
private const val STEP_UP_BACKDROP_TAG = "cardinal_step_up_backdrop"
private const val STEP_UP_WEBVIEW_TAG = "cardinal_step_up_webview"

/**
 * Runs the Cardinal DDC (Device Data Collection) flow.
 *
 * DDC is fired silently via a hidden POST to the Cardinal DDC URL.
 * The helper listens for the `profile.completed` message from Cardinal and
 * extracts the SessionId from the payload.
 */
@StabilityInferred(parameters = 1)
class CardinalDdcHelper {

    companion object {
        private const val TAG = "Cardinal3ds"
        /**
         * Ten seconds is the longest performDdc waits for a Cardinal message before returning
         * null.
         */
        private const val DDC_TIMEOUT_MS = 10_000L
        private const val STEP_UP_TIMEOUT_MS = 600_000L
    }

    /**
     * Performs the DDC collection in a hidden WebView.
     * Returns the SessionId on success, or null on failure.
     */
    @SuppressLint("SetJavaScriptEnabled")
    suspend fun performDdc(
        rootView: ViewGroup,
        jwt: String,
        ddcUrl: String,
    ): String? {
        // Only the first complete call takes effect; later messages call complete on a finished
        // deferred, which returns false and changes nothing.
        val deferred = CompletableDeferred<String?>()

        // The WebView is created and attached on the main thread, so performDdc can be called from
        // any dispatcher.
        val webView = withContext(Dispatchers.Main) {
            WebView(rootView.context).apply {
                // 1x1 and moved off-screen — no visible footprint
                layoutParams = ViewGroup.LayoutParams(1, 1)
                translationX = -10000f
                translationY = -10000f
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true

                // The name must match the boltDdcHandler object that the injected listener script
                // calls.
                addJavascriptInterface(DdcJsInterface(deferred), "boltDdcHandler")

                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        view.evaluateJavascript(
                            """
                            window.addEventListener('message', function(event) {
                                if (typeof event.data === 'string') {
                                    boltDdcHandler.onCardinalMessage(event.data);
                                } else {
                                    boltDdcHandler.onCardinalMessage(JSON.stringify(event.data));
                                }
                            });
                            """.trimIndent(),
                            null,
                        )
                    }
                }

                val html = buildFormPostHtml(ddcUrl, jwt, false)
                loadDataWithBaseURL("https://checkout.example", html, "text/html", "UTF-8", null)
                rootView.addView(this)
            }
        }

        val sessionId = try {
            // A timeout yields null, so the caller cannot tell a timeout apart from a failed or
            // non-SUCCESS result.
            withTimeoutOrNull(DDC_TIMEOUT_MS) {
                deferred.await()
            }
        } finally {
            // Cleanup runs after success, timeout and cancellation alike. View changes must happen
            // on the main thread.
            withContext(NonCancellable + Dispatchers.Main) {
                rootView.removeView(webView)
                webView.destroy()
            }
        }

        if (sessionId != null) {
            Log.d(TAG, "DDC completed — SessionId obtained")
        } else {
            Log.w(TAG, "DDC timed out or failed")
        }

        return sessionId
    }

    /**
     * Shows the Cardinal step-up challenge (ACS page) in an overlay.
     */
    @SuppressLint("SetJavaScriptEnabled")
    suspend fun showStepUpChallenge(
        rootView: ViewGroup,
        stepUpUrl: String,
        jwtPayload: String,
    ) {
        withContext(Dispatchers.Main) {
            val backdrop = FrameLayout(rootView.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                setBackgroundColor(Color.parseColor("#80000000"))
                tag = STEP_UP_BACKDROP_TAG
            }

            val webView = WebView(rootView.context).apply {
                val density = rootView.context.resources.displayMetrics.density
                // The dialog is sized as 400 by 600 density-independent units; at density 2.0 that
                // gives 800 by 1200 pixels.
                val widthPx = (400 * density).toInt()
                val heightPx = (600 * density).toInt()
                layoutParams = FrameLayout.LayoutParams(
                    widthPx,
                    heightPx,
                    Gravity.CENTER,
                )
                setBackgroundColor(Color.WHITE)
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true

                webViewClient = object : WebViewClient() {}

                val html = buildFormPostHtml(stepUpUrl, jwtPayload, true)
                loadDataWithBaseURL("https://checkout.example", html, "text/html", "UTF-8", null)
                tag = STEP_UP_WEBVIEW_TAG
            }

            // The WebView sits inside the backdrop, so removing the backdrop from the root view
            // removes both.
            backdrop.addView(webView)
            rootView.addView(backdrop)
        }
    }

    /**
     * Removes the step-up overlay from the root view.
     */
    suspend fun dismissStepUpChallenge(rootView: ViewGroup) {
        withContext(Dispatchers.Main) {
            val backdrop = rootView.findViewWithTag<FrameLayout>(STEP_UP_BACKDROP_TAG)
            // With no overlay present the call does nothing, so dismissing twice, or without
            // showing first, has no effect.
            if (backdrop != null) {
                val webView = backdrop.findViewWithTag<WebView>(STEP_UP_WEBVIEW_TAG)
                webView?.destroy()
                rootView.removeView(backdrop)
            }
        }
    }

    private fun buildFormPostHtml(url: String, jwt: String, iframeVisible: Boolean): String {
        // Values are HTML-escaped so they cannot break out of the attribute
        val safeUrl = TextUtils.htmlEncode(url)
        val safeJwt = TextUtils.htmlEncode(jwt)
        // With iframeVisible false the form targets a hidden 1x1 iframe; with true the form
        // submits in the WebView itself, so the returned page is what the user sees.
        return if (!iframeVisible) {
            """
            <html><body>
            <iframe name="ddcCollectionFrame" height="1" width="1" style="display:none;"></iframe>
            <form id="ddcForm" target="ddcCollectionFrame" method="POST" action="$safeUrl">
                <input type="hidden" name="JWT" value="$safeJwt" />
            </form>
            <script>document.getElementById('ddcForm').submit();</script>
            </body></html>
            """.trimIndent()
        } else {
            """
            <html><body>
            <form id="stepUpForm" method="POST" action="$safeUrl">
                <input type="hidden" name="JWT" value="$safeJwt" />
            </form>
            <script>document.getElementById('stepUpForm').submit();</script>
            </body></html>
            """.trimIndent()
        }
    }

    private class DdcJsInterface(
        private val deferred: CompletableDeferred<String?>,
    ) {
        /**
         * WebView calls this on a background thread rather than the main thread; completing the
         * deferred from there is allowed.
         */
        @JavascriptInterface
        fun onCardinalMessage(data: String) {
            try {
                // A string that is not a JSON object throws here and reaches the catch, which ends
                // DDC with null.
                val json = JSONObject(data)
                val messageType = json.optString("MessageType", "")
                // Messages of any other type return without completing the deferred, so the wait
                // continues until a profile.completed message arrives or the timeout hits.
                if (messageType != "profile.completed") {
                    Log.w(TAG, "Ignoring non-DDC MessageType from Cardinal: $messageType")
                    return
                }
                val payload = json.optJSONObject("Payload")
                // A missing Payload makes actionCode null, which fails the SUCCESS check and
                // completes with null.
                val actionCode = payload?.optString("ActionCode", "")
                if (actionCode == "SUCCESS") {
                    val sessionId = payload?.optString("SessionId")
                    Log.d(TAG, "DDC SUCCESS — SessionId received")
                    deferred.complete(sessionId)
                } else {
                    Log.w(TAG, "DDC ActionCode was not SUCCESS: $actionCode")
                    deferred.complete(null)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to parse Cardinal DDC message", e)
                deferred.complete(null)
            }
        }
    }
}
