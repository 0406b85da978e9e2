/*
 * Runs an SSO login in a webview fragment and returns its outcome once a "boltoauth" redirect
 * arrives. onCreate builds the hosted login URL with client_id and redirect_uri and, when PKCE is
 * requested, adds a code_challenge derived from a freshly generated verifier. The verifier is kept
 * in codeVerifier and is also handed to the fragment. When the redirect reaches onNewIntent, or
 * finishWithCallback is called directly, the activity returns the auth code, verifier and state
 * with RESULT_OK, or an error_reason with RESULT_CANCELED, and then finishes.
 */
package com.mirivo.checkout.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.mirivo.checkout.R
import com.mirivo.checkout.base.activity.BoltActivity
import com.mirivo.checkout.features.login.BoltSSOLoginWebviewFragment
import com.mirivo.checkout.model.BoltEnvironment
import java.security.MessageDigest
import java.security.SecureRandom

internal class BoltSSOLoginActivity : BoltActivity() {
    /**
     * Stays empty when PKCE is off. It is kept in a field so finishWithCallback can return it
     * together with the auth code.
     */
    private var codeVerifier: String = ""
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data ?: return
        // Only the boltoauth redirect scheme is handled; any other data URI is ignored.
        if (uri.scheme == "boltoauth") finishWithCallback(uri)
    }

    fun finishWithCallback(uri: Uri) {
        val authCode = uri.getQueryParameter("auth_code")
        val resultIntent = Intent()
        // A null or empty auth_code is treated as a failed login.
        if (!authCode.isNullOrEmpty()) {
            val state = uri.getQueryParameter("state").orEmpty()
            resultIntent.putExtra(LOGIN_AUTH_CODE, authCode)
            resultIntent.putExtra(LOGIN_CODE_VERIFIER, codeVerifier)
            resultIntent.putExtra(LOGIN_STATE, state)
            setResult(Activity.RESULT_OK, resultIntent)
        } else {
            // A missing error_reason falls back to "Login failed".
            val errorReason = uri.getQueryParameter("error_reason") ?: "Login failed"
            resultIntent.putExtra("error_reason", errorReason)
            setResult(Activity.RESULT_CANCELED, resultIntent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the activity is launched with the redirect itself as its data, it finishes at once
        // without setting a result, so the caller gets the default RESULT_CANCELED.
        if (intent?.data?.scheme == "boltoauth") { finish(); return }

        // Defaults to false, which means no PKCE, when the extra is absent.
        val shouldUsePKCE = intent.getBooleanExtra(USE_PKCE, false)

        val url = if (shouldUsePKCE) {
            codeVerifier = generateCodeVerifier()
            val codeChallenge = generateCodeChallenge(codeVerifier)
            getSSOLoginUrl(publishableKey, environment, codeChallenge)
        } else {
            // The verifier is reset to empty so no stale value is returned with the auth code.
            codeVerifier = ""
            getSSOLoginUrl(publishableKey, environment, null)
        }

        val fragment = BoltSSOLoginWebviewFragment.newInstance(
            ssoLoginUrl = url,
            codeVerifier = codeVerifier,
            usePkce = shouldUsePKCE
        )
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                fragment
            )
            .commit()
    }

    /**
     * This produces
     * "<scheme>://<loginBaseUrl>/hosted.html?client_id=<key>&redirect_uri=boltoauth%3A%2F%2Fredirect",
     * with "&code_challenge=..." added only when a challenge is given.
     */
    private fun getSSOLoginUrl(
        publishableKey: String,
        environment: BoltEnvironment,
        codeChallenge: String?,
    ): String =
        Uri.Builder()
            .scheme(environment.pageScheme)
            .encodedAuthority(environment.loginBaseUrl)
            .appendPath("hosted.html")
            .appendQueryParameter("client_id", publishableKey)
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .apply {
                codeChallenge?.let { appendQueryParameter("code_challenge", it) }
            }
            .build()
            .toString()

    private fun generateCodeVerifier(): String {
        // The 64 random bytes encode to 86 URL-safe characters without padding, which is within
        // the 43–128 character length PKCE allows.
        val bytes = ByteArray(64)
        SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
    }

    private fun generateCodeChallenge(codeVerifier: String): String {
        // The verifier string itself is hashed, not the raw random bytes. SHA-256 gives 32 bytes,
        // which encode to a 43-character challenge.
        val bytes = codeVerifier.toByteArray(Charsets.UTF_8)

        // Perform the SHA-256 hashing
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(bytes)

        // Encode the hash using Base64 URL-safe without padding
        return Base64.encodeToString(hashBytes, Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
    }

    internal companion object {
        const val USE_PKCE = "is_code_challenge_required"
        const val REDIRECT_URI = "boltoauth://redirect"
        const val LOGIN_AUTH_CODE = "login_auth_code"
        const val LOGIN_CODE_VERIFIER = "login_code_verifier"
        const val LOGIN_STATE = "login_state"
    }
}
