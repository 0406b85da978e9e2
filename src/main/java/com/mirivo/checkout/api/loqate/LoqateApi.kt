/*
 * Builds GET requests against a base host that is resolved again on every call, executes them with
 * the injected OkHttp client, and decodes the JSON body with the shared boltJson instance. find
 * and retrieve share only the API key, the client and the companion constants, and neither holds
 * mutable state. Both turn a missing body, any network failure and any parse error into an empty
 * list or null.
 */
package com.mirivo.checkout.api.loqate

import android.util.Log
import com.mirivo.checkout.model.standInServer
import com.mirivo.networking.boltJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Client for the Loqate Capture Interactive API.
 *
 * Two-step address lookup:
 *   1. [find] — text search → list of matching suggestions
 *   2. [retrieve] — id → full address components
 *
 * Each endpoint decodes the response into a `@Serializable` data class and
 * returns an empty result (empty list / null) on any error instead of throwing.
 *
 * All requests run on [Dispatchers.IO].
 */
internal class LoqateApi(
    private val apiKey: String,
    private val client: OkHttpClient = OkHttpClient()
) {

    suspend fun find(
        text: String,
        countries: List<String>? = null,
        container: String? = null,
        language: String = "en"
    ): List<LoqateSuggestion> = withContext(Dispatchers.IO) {
        // The try covers URL building, the blocking call and decoding, so a bad base host or
        // undecodable body also ends in the empty list.
        try {
            val url = "$BASE_URL/$FIND_PATH".toHttpUrl()
                .newBuilder()
                .addQueryParameter("Key", apiKey)
                .addQueryParameter("Text", text)
                .addQueryParameter("Limit", DEFAULT_LIMIT.toString())
                .addQueryParameter("Language", language)
                .apply {
                    // Optional filters are added only when non-null, and countries are
                    // comma-joined, so listOf("GB", "IE") is sent as Countries=GB,IE.
                    countries?.let { addQueryParameter("Countries", it.joinToString(",")) }
                    container?.let { addQueryParameter("Container", it) }
                }
                .build()

            val request = Request.Builder().url(url).get().build()
            // execute() blocks the thread, which is why the whole body runs under Dispatchers.IO.
            val responseBody = client.newCall(request).execute().body?.string() ?: return@withContext emptyList()
            boltJson.decodeFromString<LoqateFindResponse>(responseBody).items
        } catch (e: Exception) {
            Log.e(TAG, "Loqate Find failed", e)
            emptyList()
        }
    }

    suspend fun retrieve(id: String): LoqateAddressComponents? = withContext(Dispatchers.IO) {
        try {
            val url = "$BASE_URL/$RETRIEVE_PATH".toHttpUrl()
                .newBuilder()
                .addQueryParameter("Key", apiKey)
                .addQueryParameter("Id", id)
                .build()

            val request = Request.Builder().url(url).get().build()
            val responseBody = client.newCall(request).execute().body?.string() ?: return@withContext null
            val parsed = boltJson.decodeFromString<LoqateRetrieveResponse>(responseBody)
            // Only the first item is kept, so an empty items list yields null, the same result as
            // a failure.
            parsed.items.firstOrNull()
        } catch (e: Exception) {
            Log.e(TAG, "Loqate Retrieve failed", e)
            null
        }
    }

    companion object {
        private const val TAG = "LoqateApi"
        private val BASE_URL get() = (standInServer() ?: "https://api.addressy.com") + "/Capture/Interactive"
        private const val FIND_PATH = "Find/v1.10/json3.ws"
        private const val RETRIEVE_PATH = "Retrieve/v1/json3.ws"
        /**
         * Sent as Limit on every find request, since callers cannot override it.
         */
        private const val DEFAULT_LIMIT = 10
    }
}
