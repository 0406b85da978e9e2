package com.mirivo.checkout.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.features.login.BoltSSOLoginWebviewFragment
import com.mirivo.checkout.intl.BoltLoginDelegate
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.checkout.model.BoltLoginConfig
import java.security.MessageDigest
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

/** SSO login: the hosted page's redirect to boltoauth:// reaches the login fragment's WebViewClient. */
@RunWith(RobolectricTestRunner::class)
class BoltSSOLoginActivityTest {
    /**
     * Each delegate callback appends one string, so comparing the whole list proves exactly one
     * callback fired, and which one.
     */
    private val calls = mutableListOf<String>()
    private val delegate = object : BoltLoginDelegate {
        override fun onLoginSuccess(authCode: String, codeVerifier: String, state: String) { calls += "success $authCode $codeVerifier $state" }
        override fun onLoginError(errorReason: String) { calls += "error $errorReason" }
        override fun onLoginCancel() { calls += "cancel" }
    }
    private lateinit var activity: BoltSSOLoginActivity
    private lateinit var webView: WebView

    @Before
    fun open() {
        // Only sets the base that the hosted-page URL must start with.
        System.setProperty("mirivo.checkout.server", "http://127.0.0.1:8787")
        // The singleton is cleared so this init builds a fresh instance with the test key and
        // environment.
        BoltCheckout.instance = null
        BoltCheckout.init(RuntimeEnvironment.getApplication(), "pk_test", BoltEnvironment.SANDBOX)
        var started: Intent? = null
        // Stands in for the host's launcher: it keeps the intent instead of starting anything, and
        // Robolectric then builds the activity from that intent.
        val launcher = object : ActivityResultLauncher<Intent>() {
            override fun launch(input: Intent, options: ActivityOptionsCompat?) { started = input }
            override fun unregister() = Unit
            override val contract: ActivityResultContract<Intent, *> = ActivityResultContracts.StartActivityForResult()
        }
        // usePkce = true makes the URL carry a code_challenge, which the first test checks.
        BoltCheckout.get().startLogin(RuntimeEnvironment.getApplication(), launcher, BoltLoginConfig(usePkce = true))
        activity = Robolectric.buildActivity(BoltSSOLoginActivity::class.java, started).setup().get()
        // Runs the posted main-thread work, such as the fragment transaction and the WebView load,
        // before the fragment is looked up. single() fails unless exactly one login fragment is
        // attached.
        shadowOf(Looper.getMainLooper()).idle()
        webView = activity.supportFragmentManager.fragments.filterIsInstance<BoltSSOLoginWebviewFragment>().single().requireView() as WebView
    }

    @After
    fun close() {
        System.clearProperty("mirivo.checkout.server")
        BoltCheckout.instance = null
    }

    private fun loginUrl() = Uri.parse(shadowOf(webView).lastLoadedUrl)

    /**
     * Simulates the page navigating to url. The client must claim the request by returning true.
     * The activity's result code and intent are then handed to the handler, as a host's launcher
     * callback would.
     */
    private fun redirect(url: String) {
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertEquals(true, shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
        BoltCheckout.get().getLoginActivityResultHandler(delegate)(ActivityResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))
    }

    @Test
    fun loadsTheHostedPageWithAChallengeOfTheVerifier() {
        val url = loginUrl()
        assertTrue(url.toString().startsWith("http://127.0.0.1:8787/hosted.html?"))
        assertEquals(listOf("pk_test", "boltoauth://redirect"), listOf(url.getQueryParameter("client_id"), url.getQueryParameter("redirect_uri")))
        // The verifier the fragment got in its arguments; the challenge in the URL must be derived
        // from it.
        val verifier = activity.supportFragmentManager.fragments.single().requireArguments().getString(BoltSSOLoginWebviewFragment.CODE_VERIFIER_ARG)!!
        val digest = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())
        // The challenge is the SHA-256 of the verifier's bytes, Base64-encoded URL-safe with no
        // padding or line wraps.
        assertEquals(Base64.encodeToString(digest, Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING), url.getQueryParameter("code_challenge"))
    }

    @Test
    fun redirectWithCodeLogsIn() {
        val verifier = activity.supportFragmentManager.fragments.single().requireArguments().getString(BoltSSOLoginWebviewFragment.CODE_VERIFIER_ARG)
        redirect("boltoauth://redirect?auth_code=c0de&state=s1")
        // The handler passes the auth code and state from the redirect together with the
        // fragment's verifier, so the host can exchange the code.
        assertEquals(listOf("success c0de $verifier s1"), calls)
    }

    @Test
    fun redirectWithErrorReportsIt() {
        redirect("boltoauth://redirect?error_reason=No%20account%20for%20this%20email")
        // The percent-encoded reason arrives decoded, with %20 turned back into spaces.
        assertEquals(listOf("error No account for this email"), calls)
    }

    @Test
    fun backOutCancels() {
        // Backing out leaves a result on the activity without a redirect, and the handler maps
        // that result to cancel.
        activity.onBackPressedDispatcher.onBackPressed()
        BoltCheckout.get().getLoginActivityResultHandler(delegate)(ActivityResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))
        assertEquals(listOf("cancel"), calls)
    }
}
