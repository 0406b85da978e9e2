package com.mirivo.checkout.repository

object LoginConstants {

    // Pref store keys
    const val PREFS_KEY_ACCESS_TOKEN = "access_token"
    const val PREFS_KEY_REFRESH_TOKEN = "refresh_token"

    // Login response types
    const val OTP_REDIRECT_URL_AUTH_CODE_PKCE = "auth_code_pkce"
    const val OTP_REDIRECT_URL_AUTH_CODE = "auth_code"

    // This is the redirect url Bolt's login page sends the browser back to.
    // It uses a custom schema (boltauth://redirect).
    const val AUTH_SUCCESS_REDIRECT_URL_SCHEMA = "boltauth"
    private const val AUTH_SUCCESS_REDIRECT_URL_HOST = "redirect"
    const val AUTH_SUCCESS_REDIRECT_URL = "$AUTH_SUCCESS_REDIRECT_URL_SCHEMA://$AUTH_SUCCESS_REDIRECT_URL_HOST"
}
