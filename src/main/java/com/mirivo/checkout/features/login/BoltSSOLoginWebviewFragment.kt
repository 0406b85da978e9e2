/*
 * Hosts a sign-in page in a WebView and turns its final redirect into an activity result.
 * newInstance stores the URL, PKCE verifier and PKCE flag as fragment arguments, and the first
 * load reads the URL back from them. The WebView client sends Google account pages to a Custom Tab
 * instead of loading them in place. On a redirect with the success scheme, it packs either the
 * auth code, verifier and state or an error reason into an Intent, sets the host activity's result
 * and finishes it. Every other URL gets the default WebViewClient handling.
 */
package com.mirivo.checkout.features.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.browser.customtabs.CustomTabsIntent

import com.mirivo.checkout.base.fragment.BoltWebviewFragment

class BoltSSOLoginWebviewFragment : BoltWebviewFragment() {

    /**
     * Yields an empty string when the URL argument is missing, but requireArguments throws if no
     * arguments were set, so the fragment must be created through newInstance or given a Bundle.
     */
    override fun getInitialWebviewLoadingUrl(): String = requireArguments().getString(SSO_LOGIN_URL, "")

    override fun configureWebview(webView: WebView) {
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return when {
                    // Returning true keeps the WebView from loading Google account pages itself;
                    // they open in a Custom Tab instead.
                    request.url.host == GOOGLE_OAUTH_HOST -> {
                        // When the fragment is detached there is no context, so the navigation is
                        // cancelled without opening anything.
                        val context = context ?: return true
                        CustomTabsIntent.Builder().build().launchUrl(context, request.url)
                        true
                    }
                    request.url.scheme == AUTH_SUCCESS_URL_SCHEME -> {
                        // Without an attached activity or arguments no result is reported, but
                        // loading is still cancelled.
                        val activity = activity ?: return true
                        val arguments = arguments ?: return true
                        val authCode = request.url.getQueryParameter(AUTH_CODE_PARAM)
                        val intent = Intent()
                        if (!authCode.isNullOrEmpty()) {
                            val usePkce = arguments.getBoolean(USE_PKCE_ARG, false)
                            // The stored verifier is forwarded only when use_pkce was true;
                            // otherwise, or if the argument is missing, the extra is an empty
                            // string.
                            val codeVerifier = if (usePkce) arguments.getString(CODE_VERIFIER_ARG, "") else ""
                            // A missing state becomes an empty string, so all three success extras
                            // are always present.
                            val state = request.url.getQueryParameter(STATE_PARAM) ?: ""
                            intent.putExtra("login_auth_code", authCode)
                            intent.putExtra("login_code_verifier", codeVerifier)
                            intent.putExtra("login_state", state)
                            activity.setResult(Activity.RESULT_OK, intent)
                        } else {
                            // A missing or empty auth_code counts as failure, with the reason
                            // taken from error_reason or defaulting to "Login failed".
                            val errorReason = request.url.getQueryParameter(ERROR_REASON_PARAM) ?: "Login failed"
                            intent.putExtra("error_reason", errorReason)
                            activity.setResult(Activity.RESULT_CANCELED, intent)
                        }
                        // Both branches end here, so the caller receives whichever result was set
                        // and the login screen closes.
                        activity.finish()
                        true
                    }
                    else -> super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
    }

    companion object {
        const val SSO_LOGIN_URL = "sso_login_url"
        const val CODE_VERIFIER_ARG = "code_verifier"
        const val USE_PKCE_ARG = "use_pkce"
        const val AUTH_SUCCESS_URL_SCHEME = "boltoauth"
        const val AUTH_CODE_PARAM = "auth_code"
        private const val ERROR_REASON_PARAM = "error_reason"
        private const val STATE_PARAM = "state"
        private const val GOOGLE_OAUTH_HOST = "accounts.google.com"

        /**
         * Creates a new instance of [BoltSSOLoginWebviewFragment] with the given parameters.
         * This is as a convenience method for initializing the Bolt SSO Login WebView Fragment with SSO-specific arguments.
         *
         * @param ssoLoginUrl The URL to load in the WebView.
         * @param codeVerifier The code verifier for PKCE flow.
         * @param usePkce Whether to use PKCE flow.
         * @return A new instance of [BoltSSOLoginWebviewFragment] with the given arguments.
         */
        @JvmStatic
        fun newInstance(
            ssoLoginUrl: String,
            codeVerifier: String,
            usePkce: Boolean = false
        ): BoltSSOLoginWebviewFragment {
            val fragment = BoltSSOLoginWebviewFragment()
            val args = Bundle().apply {
                putString(SSO_LOGIN_URL, ssoLoginUrl)
                putString(CODE_VERIFIER_ARG, codeVerifier)
                // With the default false, the verifier is stored but the redirect handler ignores
                // it.
                putBoolean(USE_PKCE_ARG, usePkce)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
