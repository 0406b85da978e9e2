package com.mirivo.checkout.model

/**
 * Configuration for the Bolt login page.
 *
 * @property usePkce
 * Whether to use PKCE for the login flow.
 */
data class BoltLoginConfig(
    val usePkce: Boolean = false,
)
