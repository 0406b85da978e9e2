/*
 * Base for HTTP clients where subclasses send the request and the shared code builds the full URL
 * from a base, an endpoint and URL-encoded query values.
 */
package com.mirivo.networking

import okhttp3.Response
import java.net.URLEncoder

@Suppress("JoinDeclarationAndAssignment")
internal abstract class BoltNetworkClient constructor(
    val baseUrl: String,
) {
    private val cleanedBaseUrl: String

    init {
        cleanedBaseUrl = baseUrl.dropLastWhile { it.toString() == "/" }
    }

    abstract suspend fun makeRequestInternal(request: BoltRequest): Response

    fun buildUrl(request: BoltRequest) =
        cleanedBaseUrl +
            "/" +
            request.endpoint.dropWhile { it.toString() == "/" } +
            formattedQueryParams(request)

    private fun formattedQueryParams(request: BoltRequest): String =
        if (request.queryParams.isNotEmpty()) {
            "?${request.queryParams.map { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.joinToString(separator = "&")}"
        } else {
            ""
        }
}
