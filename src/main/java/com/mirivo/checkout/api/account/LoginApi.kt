/*
 * Exchanges an OAuth authorization code and its code verifier for tokens by posting a URL-encoded
 * form to the token endpoint. exchangeToken builds the form with buildFormBody, sends it through
 * the network client on the IO dispatcher, and wraps the outcome in a BoltResponse. A successful
 * status yields a decoded TokenResponse, any other status keeps the raw body text, and a thrown
 * exception becomes a client-internal error.
 */
package com.mirivo.checkout.api.account

import com.mirivo.networking.BoltNetworkClient
import com.mirivo.networking.BoltRequest
import com.mirivo.networking.BoltResponse
import com.mirivo.networking.ContentType
import com.mirivo.networking.HttpMethod
import com.mirivo.networking.boltJson
import java.net.URLEncoder
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoginApi(
    private val networkClient: BoltNetworkClient,
    private val clientId: String,
    private val clientSecret: String,
) {

    /**
     * Exceptions are returned, not thrown: a network failure or a success body that fails to
     * decode as TokenResponse comes back as an Error with CLIENT_INTERNAL_ERROR.
     */
    suspend fun exchangeToken(authCode: String, codeVerifier: String): BoltResponse<TokenResponse> = withContext(Dispatchers.IO) {
        // Pairs are joined in this order, and URLEncoder turns the space in the scope into '+', so
        // the body ends with scope=openid+bolt.account.manage.
        val formBody = buildFormBody(
            "client_id" to clientId,
            "client_secret" to clientSecret,
            "code" to authCode,
            "code_verifier" to codeVerifier,
            "grant_type" to "authorization_code",
            "scope" to "openid bolt.account.manage",
        )
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/v1/oauth/token",
            body = formBody,
            contentType = ContentType.FORM_ENCODED,
        )
        try {
            val response = networkClient.makeRequestInternal(request)
            // The body is read into a string once, before the status check, so both branches use
            // the same text.
            val body = response.body.string()

            // Decoding happens only after a successful status check, so an error body keeps its
            // real status and is returned as-is.

            // Case-insensitive so header lookups ignore the server's casing.
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            val responseHeaders = response.headers
            // If two header names differ only in case, the later value overwrites the earlier one
            // in this map.
            for ((name, value) in responseHeaders) {
                headers[name] = value
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = boltJson.decodeFromString<TokenResponse>(body),
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = body,
                )
            }
        } catch (e: Exception) {
            // Headers stay empty even when a response did arrive, as with a decode failure, and
            // message is null if the exception has none.
            BoltResponse.Error(
                code = BoltResponse.CLIENT_INTERNAL_ERROR,
                headers = emptyMap(),
                message = e.message,
                body = e.stackTraceToString(),
            )
        }
    }

    // Encodes the pairs as an application/x-www-form-urlencoded body.
    private fun buildFormBody(vararg params: Pair<String, String>): String =
        params.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }
}
