package com.mirivo.checkout.features.checkout

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.mirivo.checkout.activity.BoltCheckoutActivity

import org.json.JSONObject

/**
 * WebViewClient that keeps navigations to the checkout host inside the WebView
 * and hands navigations to any other host to the activity's browser switch.
 */
internal class CheckoutWebViewClient(
    private val checkoutHost: String,
    private val fragment: BoltWebviewCheckoutFragment,
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        val host = uri.host
        // A null host, as with about:blank or data: URLs, takes default handling. Only URLs whose
        // host differs from checkoutHost are diverted. This check is case-sensitive, while the
        // injected script lowercases both sides.
        if (host != null && host != checkoutHost) {
            // Hosts other than the checkout host are opened outside the WebView.
            val activity = fragment.requireActivity() as BoltCheckoutActivity
            activity.startBrowserSwitch(uri)
            // Returning true stops the WebView from loading the URL itself.
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Inject JS bridge: listen for window postMessage events sent from
        // the checkout host and forward them to boltJSHandler for processing
        val js = """
            (function() {
                if (window.__boltBridgeInstalled) return;
                window.__boltBridgeInstalled = true;
                var checkoutHost = String(${JSONObject.quote(checkoutHost)}).toLowerCase();
                window.addEventListener('message', function(event) {
                    var originHost;
                    try { originHost = new URL(event.origin).hostname.toLowerCase(); } catch(e) { return; }
                    if (originHost !== checkoutHost) return;
                    if (!event.data) return;
                    var data = event.data;
                    if (typeof data !== 'string') {
                        try { data = JSON.stringify(data); } catch(e) { return; }
                    }
                    //console.log('[BoltSDK] postMessage received: ' + data);
                    if (window.boltJSHandler) {
                        window.boltJSHandler.postMessage(data);
                    }
                });
            })();
        """.trimIndent()

        // onPageFinished can fire more than once, so the __boltBridgeInstalled flag stops a second
        // listener. JSONObject.quote turns the host into an escaped JS string literal.
        view.evaluateJavascript(js, null)
    }
}
