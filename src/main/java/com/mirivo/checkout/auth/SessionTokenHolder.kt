package com.mirivo.checkout.auth

/**
 * Holds the shopper session token and login device token in memory.
 */
class SessionTokenHolder {
    /** Token from the shopper session login. */
    @Volatile
    var shopperSessionToken: String? = null
        private set

    /** Login device token stored alongside the session token. */
    @Volatile
    var loginDeviceToken: String? = null
        private set

    /** Client device ID; not reset by clear(). */
    @Volatile
    var clientDeviceId: String? = null
        private set

    /** Stores the shopper session token together with the login device token. */
    fun setTokens(sessionToken: String, deviceToken: String?) {
        shopperSessionToken = sessionToken
        // A null device token replaces any earlier one rather than keeping it.
        loginDeviceToken = deviceToken
    }

    fun setClientDeviceId(deviceId: String) {
        clientDeviceId = deviceId
    }

    /**
     * An empty or whitespace-only token counts as logged out, even though setTokens stored it.
     */
    fun isLoggedIn(): Boolean = !shopperSessionToken.isNullOrBlank()

    /** Wipes both tokens. */
    fun clear() {
        shopperSessionToken = null
        loginDeviceToken = null
    }
}
