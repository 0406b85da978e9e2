package com.mirivo.checkout.model

/**
 * Enum representing the environment of the Bolt checkout pages.
 *
 * @property checkoutBaseUrl
 * Base URL for the Bolt checkout.
 * @property loginBaseUrl
 * Base URL for the login flow.
 * @property apiBaseUrl
 * Base URL for the Bolt API.
 * @property tokenBaseUrl
 * Base URL for the token service.
 * @property cardinalDdcUrl
 * Endpoint used for Cardinal's device data collection.
 * @property loqateApiKey
 * Loqate API key.
 */
enum class BoltEnvironment(
    val checkoutBaseUrl: String,
    val loginBaseUrl: String,
    val apiBaseUrl: String,
    val tokenBaseUrl: String,
    val cardinalDdcUrl: String,
    val loqateApiKey: String,
) {
    /**
     * Checkout and login values are bare host names with no scheme, while API and token values are
     * full https URLs.
     */
    SANDBOX(
        checkoutBaseUrl = "connect-sandbox.boltapp.com",
        loginBaseUrl = "account-sandbox.boltapp.com",
        apiBaseUrl = "https://api-sandbox.boltapp.com",
        tokenBaseUrl = "https://sandbox.bolttk.com",
        cardinalDdcUrl = "https://centinelapistag.cardinalcommerce.com/V2/Cruise/Collect",
        loqateApiKey = "LOQATE_SANDBOX_API_KEY",
    ),
    /**
     * Staging reuses the sandbox Cardinal endpoint and Loqate key. Only PRODUCTION points at the
     * production ones.
     */
    STAGING(
        checkoutBaseUrl = "connect-staging.boltapp.com",
        loginBaseUrl = "account-staging.boltapp.com",
        apiBaseUrl = "https://api-staging.boltapp.com",
        tokenBaseUrl = "https://staging.bolttk.com",
        cardinalDdcUrl = "https://centinelapistag.cardinalcommerce.com/V2/Cruise/Collect",
        loqateApiKey = "LOQATE_SANDBOX_API_KEY",
    ),
    PRODUCTION(
        checkoutBaseUrl = "connect.boltapp.com",
        loginBaseUrl = "account.boltapp.com",
        apiBaseUrl = "https://api.boltapp.com",
        tokenBaseUrl = "https://production.bolttk.com",
        cardinalDdcUrl = "https://centinelapi.cardinalcommerce.com/V2/Cruise/Collect",
        loqateApiKey = "LOQATE_PRODUCTION_API_KEY",
    ),
}
