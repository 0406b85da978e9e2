/*
 * Builds an OkHttp request from a BoltRequest, executes it, and repeats the call when a failed
 * response qualifies for retry. The request's own headers are added first, then Content-Type from
 * its content type. GET and DELETE send no body, while POST and PUT send the body string or a
 * format-dependent default.
 */
package com.mirivo.networking

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class DefaultBoltNetworkClient(
    baseUrl: String,
    private val client: OkHttpClient = OkHttpClient(),
    private val logger: Logger? = null
) :
    BoltNetworkClient(baseUrl = baseUrl) {
    override suspend fun makeRequestInternal(request: BoltRequest): Response {
        val httpRequest = Request.Builder()
            .url(buildUrl(request))
            .apply {
                request.headers.map { header ->
                    addHeader(header.key, header.value)
                }
            }
            .addHeader("Content-Type", request.contentType.value)
            .apply {
                // Missing bodies default to an empty JSON object for JSON requests
                val body = request.body ?: if (request.contentType == ContentType.JSON) "{}" else ""
                when (request.method) {
                    HttpMethod.GET -> this.get()
                    HttpMethod.DELETE -> this.delete()
                    HttpMethod.POST -> this.post(body.toRequestBody())
                    HttpMethod.PUT -> this.put(body.toRequestBody())
                }
            }
            .build()
        // execute() blocks the calling thread until the response arrives, even though this
        // function is suspend.
        var response = client.newCall(httpRequest).execute()
        // Retries happen only when the first call failed and shouldRetry accepts its code; with
        // retryAttemptsCount 2, at most three calls are made in total.
        if (!response.isSuccessful && request.shouldRetry(response.code)) (0 until request.retryAttemptsCount).forEach {
            if (response.isSuccessful) return response
            logger?.d(Constants.MODULE_NAME, "Attempt failed. Retrying request count #${it + 1}")
            // The failed response is closed before it is replaced, so its connection is released.
            response.close()
            response = client.newCall(httpRequest).execute()
        }

        return response
    }
}
