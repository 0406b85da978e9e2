package com.mirivo.checkout.intl

/**
 * Receives the outcome of a login.
 */
interface BoltLoginDelegate {
    /**
     * Callback after a successful login.
     *
     * @param authCode The obtained auth code.
     * @param codeVerifier The code verifier.
     * @param state The state string.
     */
    fun onLoginSuccess(authCode: String, codeVerifier: String, state: String)

    /**
     * Callback for error reporting.
     * @param errorReason The error reason.
     */
    fun onLoginError(errorReason: String)

    /**
     * Callback for cancellation of the login.
     */
    fun onLoginCancel()
}
