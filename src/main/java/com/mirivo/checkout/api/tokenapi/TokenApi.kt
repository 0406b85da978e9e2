/*
 * Fetches a public key and exchanges an encrypted request for a token through the injected network
 * client, and returns each outcome as a BoltResponse instead of throwing. Both calls switch to
 * workContext, build a BoltRequest, send it and read the body once as text. They then copy the
 * headers into a case-insensitive map and choose Success or Error from the HTTP status. An
 * exception inside the try becomes an Error with the client-internal code, the exception message
 * and its stack trace. The two methods share no state, so they may be called in any order.
 */
package com.mirivo.checkout.api.tokenapi

import com.mirivo.networking.BoltNetworkClient
import com.mirivo.networking.BoltRequest
import com.mirivo.networking.BoltResponse
import com.mirivo.networking.ContentType
import com.mirivo.networking.HttpMethod
import com.mirivo.networking.boltJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import java.util.TreeMap
import kotlin.coroutines.CoroutineContext

/**
 * workContext defaults to Dispatchers.IO, so the request and the body read run on the I/O pool;
 * passing another context replaces it.
 */
internal class TokenApi(
    private val tokenNetworkClient: BoltNetworkClient,
    private val workContext: CoroutineContext = Dispatchers.IO
) {

    suspend fun getPublicKey(): BoltResponse<String> = withContext(workContext) {

        val request = BoltRequest(
            method = HttpMethod.GET,
            endpoint = "/public_key"
        )
        try {
            val response: Response = tokenNetworkClient.makeRequestInternal(request)
            with(response) {
                // string() reads the whole body into memory and closes it, so the body is read
                // once here and the text is reused in both branches.
                val bodyString = body.string()
                // Header names are looked up case-insensitively
                val headersSorted: Map<String, String> =
                    TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                        // Each header arrives as a name/value pair, and a repeated name keeps only
                        // its last value; with two Set-Cookie lines, for example, only the second
                        // one survives.
                        headers.forEach {
                            this[it.first] = it.second
                        }
                    }
                // isSuccessful is true only for status codes 200 through 299; a 404, for example,
                // takes the Error branch with the raw body.
                if (isSuccessful) {
                    BoltResponse.Success(
                        code = code,
                        headers = headersSorted,
                        message = message,
                        body = bodyString
                    )
                } else {
                    BoltResponse.Error(
                        code = code,
                        headers = headersSorted,
                        message = message,
                        body = bodyString
                    )
                }
            }
        } catch (e: Exception) {
            // Reached when sending the request or reading the body throws; no server status
            // exists, so the headers are empty.
            BoltResponse.Error(
                code = BoltResponse.CLIENT_INTERNAL_ERROR,
                headers = emptyMap(),
                message = e.message,
                body = e.stackTraceToString()
            )
        }
    }

    suspend fun getToken(
        tokenEncryptedRequest: TokenEncryptedRequest
    ): BoltResponse<TokenEncryptedResponse> = withContext(workContext) {

        // The request is encoded with the shared boltJson configuration and sent as a JSON POST.
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/token",
            body = boltJson.encodeToString(
                TokenEncryptedRequest.serializer(),
                tokenEncryptedRequest
            ),
            contentType = ContentType.JSON
        )
        try {
            val response: Response = tokenNetworkClient.makeRequestInternal(request)
            with(response) {
                val bodyString = body.string()
                // Decoding runs only for a success status, so a success body that does not parse as
                // TokenEncryptedResponse ends in the catch below with code 1001.
                val decodedBody by lazy {
                    boltJson.decodeFromString(
                        TokenEncryptedResponse.serializer(),
                        bodyString
                    )
                }

                // Header names are looked up case-insensitively
                val headersSorted: Map<String, String> =
                    TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                        headers.forEach {
                            this[it.first] = it.second
                        }
                    }

                if (isSuccessful) {
                    BoltResponse.Success(
                        code = code,
                        headers = headersSorted,
                        message = message,
                        body = decodedBody
                    )
                } else {
                    // Error bodies keep the raw text, so a non-JSON error page is never passed to
                    // the decoder.
                    BoltResponse.Error(
                        code = code,
                        headers = headersSorted,
                        message = message,
                        body = bodyString
                    )
                }
            }
        } catch (e: Exception) {
            BoltResponse.Error(
                code = BoltResponse.CLIENT_INTERNAL_ERROR,
                headers = emptyMap(),
                message = e.message,
                body = e.stackTraceToString()
            )
        }
    }
}
