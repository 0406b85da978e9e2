package com.mirivo.checkout.base.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView

/**
 * A [BoltFragment] whose whole view is one WebView. Subclasses give the first URL and set up the
 * WebView (clients, JavaScript bridges) in [configureWebview], which runs before that URL loads.
 */
abstract class BoltWebviewFragment : BoltFragment() {

    abstract fun getInitialWebviewLoadingUrl(): String

    abstract fun configureWebview(webView: WebView)

    // The checkout and login pages are scripted, and the checkout page talks to its bridge from
    // JavaScript.
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): WebView = WebView(requireContext()).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        configureWebview(this)
        loadUrl(getInitialWebviewLoadingUrl())
    }

    /**
     * The page asked to close: the host activity finishes with a canceled result.
     */
    fun exitWebviewCheckout() {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }
}
