/*
 * Holds the custom HTTP header names as compile-time string constants, so callers reference each
 * header name from one place.
 */
package com.mirivo.checkout.api

object ApiHeaders {
    const val PUBLISHABLE_KEY = "X-Publishable-Key"
    const val NONCE = "X-Nonce"
    const val SINGLE_IDENTIFIER_OTP_FLOW = "X-Single-Identifier-Otp-Flow"
    const val SHOPPER_SESSION_TOKEN = "X-Authenticated-Shopper-Session-Token"
    const val SHOPPER_LOGIN_DEVICE_TOKEN = "X-Shopper-Login-Device-Token"
    const val CLIENT_DEVICE_ID = "X-Client-Device-Id"
}
