/*
 * Represents the outcome of a request as either Success, carrying a typed body, or Error, carrying
 * the raw body as a nullable string; both expose the status code, headers and message.
 */
package com.mirivo.networking

sealed class BoltResponse<T> {
    abstract val code: Int
    abstract val headers: Map<String, String>
    abstract val message: String?

    data class Success<T>(
        override val code: Int,
        override val headers: Map<String, String>,
        override val message: String?,
        val body: T
    ) : BoltResponse<T>()
    data class Error<T>(
        override val code: Int,
        override val headers: Map<String, String>,
        override val message: String?,
        val body: String?
    ) : BoltResponse<T>()

    companion object {
        const val CLIENT_INTERNAL_ERROR = 1001
    }
}
