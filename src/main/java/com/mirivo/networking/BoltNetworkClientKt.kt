/*
 * Sends a request through a client and wraps the outcome as a typed response. Successful bodies
 * are converted to the requested type, error bodies stay raw text, and any thrown exception
 * becomes a client-internal error carrying its message and stack trace.
 */
@file:JvmName("BoltNetworkClientKt")

package com.mirivo.networking

import java.util.TreeMap

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Ignores extra fields sent by the server and writes properties that hold default values when
 * encoding.
 */
internal val boltJson =
    Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

@Suppress("TooGenericExceptionCaught")
internal suspend inline fun <reified V> BoltNetworkClient.makeRequest(
    request: BoltRequest,
): BoltResponse<V> = try {
    val response = makeRequestInternal(request)
    // The body is read as text once up front because both the success and error branches need it.
    val bodyString = response.body.string()
    // Unit ignores the body, String returns it raw, and any other type is decoded as JSON, only
    // once the status is a success.
    val bodyObject: V by lazy {
        when (V::class) {
            Unit::class -> Unit as V
            String::class -> bodyString as V
            else -> boltJson.decodeFromString(
                serializer<V>(),
                bodyString,
            )
        }
    }
    // Case-insensitive keys let callers look up "content-type" or "Content-Type" alike, and a
    // repeated header name keeps only its last value.
    val responseHeaders = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
    response.headers.forEach { headerPair ->
        responseHeaders[headerPair.first] = headerPair.second
    }

    if (response.isSuccessful) {
        BoltResponse.Success(
            code = response.code,
            headers = responseHeaders,
            message = response.message,
            body = (bodyObject ?: if (V::class == Unit::class) {
                Unit as V
            } else {
                null
            }) as V,
        )
    } else {
        BoltResponse.Error(
            code = response.code,
            headers = responseHeaders,
            message = response.message,
            body = bodyString,
        )
    }
} catch (e: Exception) {
    BoltResponse.Error(
        code = BoltResponse.CLIENT_INTERNAL_ERROR,
        headers = emptyMap(),
        message = e.message,
        body = e.stackTraceToString(),
    )
}
