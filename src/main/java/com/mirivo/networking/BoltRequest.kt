/*
 * Describes one HTTP call together with its retry policy.
 */
package com.mirivo.networking

internal data class BoltRequest constructor(
    val method: HttpMethod,
    val endpoint: String,
    val queryParams: Map<String, String> = emptyMap(),
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null,
    val retryAttemptsCount: Int = 0,
    val retryResponseCodes: List<Int> = emptyList(),
    val contentType: ContentType = ContentType.JSON,
) {
    /**
     * Retries only while attempts remain, and an empty code list accepts any code, so a count of 2
     * with no codes retries even a 404.
     */
    fun shouldRetry(responseCode: Int) =
        this.retryAttemptsCount > 0 &&
            (retryResponseCodes.isEmpty() || retryResponseCodes.contains(responseCode))

    companion object {
        @Suppress("MagicNumber")
        val STANDARD_RETRY_CODES = 500..511
    }
}
