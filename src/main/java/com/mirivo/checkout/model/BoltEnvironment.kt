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
    checkoutBaseUrl: String,
    loginBaseUrl: String,
    apiBaseUrl: String,
    tokenBaseUrl: String,
    cardinalDdcUrl: String,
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
    ;

    private val hosted = listOf(checkoutBaseUrl, loginBaseUrl, apiBaseUrl, tokenBaseUrl, cardinalDdcUrl)

    /**
     * With a stand-in server set ([standInServer]) every URL below points at it; unset, they are the
     * values above. Checkout and login pages are built as [pageScheme]://host.
     */
    val checkoutBaseUrl get() = standInServer()?.substringAfter("://") ?: hosted[0]
    val loginBaseUrl get() = standInServer()?.substringAfter("://") ?: hosted[1]
    val apiBaseUrl get() = standInServer() ?: hosted[2]
    val tokenBaseUrl get() = standInServer() ?: hosted[3]
    val cardinalDdcUrl get() = standInServer()?.let { "$it/V2/Cruise/Collect" } ?: hosted[4]
    val pageScheme get() = standInServer()?.substringBefore("://") ?: "https"
}

/**
 * Base URL of the stand-in server (stubs/server) from the system property mirivo.checkout.server,
 * e.g. http://127.0.0.1:8787, or null when it is unset. Read on every call.
 */
internal fun standInServer(): String? = System.getProperty("mirivo.checkout.server")?.trimEnd('/')
