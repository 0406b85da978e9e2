/*
 * Wraps three account endpoints as suspend calls that run on the IO dispatcher: send a one-time
 * code, log in with that code, and check whether an email has an account. Each method takes the
 * same path. It serializes a request model with the shared boltJson instance, builds a BoltRequest
 * with a fresh header set from authHeaders, sends it through the network client, and maps the raw
 * response into a BoltResponse. A successful status yields Success with the decoded model, and any
 * other status yields Error carrying the raw body text. Any exception thrown along the way becomes
 * an Error instead of propagating.
 */
package com.mirivo.checkout.api.auth

import com.mirivo.networking.BoltNetworkClient
import com.mirivo.networking.BoltRequest
import com.mirivo.networking.BoltResponse
import com.mirivo.networking.ContentType
import com.mirivo.networking.HttpMethod
import com.mirivo.networking.boltJson
import java.util.TreeMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state, so concurrent calls on one instance share only the client and the key.
 */
internal class AuthApi(
    private val networkClient: BoltNetworkClient,
    private val publishableKey: String,
) {
    /**
     * Built anew on every call, so each request gets its own random UUID in X-Nonce; caching this
     * map would reuse one nonce across requests.
     */
    private fun authHeaders(): Map<String, String> = mapOf(
        "X-Publishable-Key" to publishableKey,
        "X-Nonce" to UUID.randomUUID().toString(),
        "X-Single-Identifier-Otp-Flow" to "true",
    )

    /**
     * Sends a verification code to the given email.
     *
     * POST /v1/verification
     */
    suspend fun sendVerification(
        email: String,
        loginMethod: LoginMethod,
    ): BoltResponse<VerificationResponse> = withContext(Dispatchers.IO) {
        // Only the value field of loginMethod goes into the request.
        val body = boltJson.encodeToString(
            VerificationRequest.serializer(),
            VerificationRequest(email = email, verificationMethod = loginMethod.value),
        )
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/v1/verification",
            headers = authHeaders(),
            body = body,
            contentType = ContentType.JSON,
        )
        try {
            val response = networkClient.makeRequestInternal(request)
            // The body is read into a string once, before the status is known, because both
            // branches need it: Success decodes it and Error returns it as text.
            val responseBody = response.body.string()
            // Decoding is deferred until the status check passes, so only a success body that
            // fails to decode lands in the catch below.
            val decoded by lazy { boltJson.decodeFromString<VerificationResponse>(responseBody) }
            // Case-insensitive keys let a lookup of "content-type" find a "Content-Type" header.
            // Names that differ only in case collapse into one entry, and the later value replaces
            // the earlier one.
            val responseHeaders = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                // Reading decoded here triggers the parse. A malformed success body throws, and
                // the catch reports it as a client error rather than a Success.
                BoltResponse.Success(
                    code = response.code,
                    headers = responseHeaders,
                    message = response.message,
                    body = decoded,
                )
            } else {
                // Non-success statuses keep the server's text undecoded, so the caller can inspect
                // whatever error payload was returned.
                BoltResponse.Error(
                    code = response.code,
                    headers = responseHeaders,
                    message = response.message,
                    body = responseBody,
                )
            }
        } catch (e: Exception) {
            // Covers failures from the network call, from reading the body, or from decoding. The
            // code is CLIENT_INTERNAL_ERROR, there are no headers, and the stack trace travels as
            // the body, so callers receive a BoltResponse rather than an exception.
            BoltResponse.Error(
                code = BoltResponse.CLIENT_INTERNAL_ERROR,
                headers = emptyMap(),
                message = e.message,
                body = e.stackTraceToString(),
            )
        }
    }

    /**
     * Logs in with email and OTP code.
     *
     * POST /v1/login
     */
    suspend fun login(
        email: String,
        code: String,
    ): BoltResponse<LoginResponse> = withContext(Dispatchers.IO) {
        // The email and code are wrapped in a nested SingleIdentifierAuthentication object rather
        // than sent as top-level fields.
        val body = boltJson.encodeToString(
            LoginRequest.serializer(),
            LoginRequest(
                singleIdentifierAuthentication = SingleIdentifierAuthentication(
                    email = email,
                    code = code,
                ),
            ),
        )
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/v1/login",
            headers = authHeaders(),
            body = body,
            contentType = ContentType.JSON,
        )
        try {
            val response = networkClient.makeRequestInternal(request)
            val responseBody = response.body.string()
            // Same as in sendVerification: only a success body is decoded.
            val decoded by lazy { boltJson.decodeFromString<LoginResponse>(responseBody) }
            val responseHeaders = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = responseHeaders,
                    message = response.message,
                    body = decoded,
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = responseHeaders,
                    message = response.message,
                    body = responseBody,
                )
            }
        } catch (e: Exception) {
            // Same fallback as in sendVerification: any exception becomes a CLIENT_INTERNAL_ERROR
            // response with the stack trace as its body.
            BoltResponse.Error(
                code = BoltResponse.CLIENT_INTERNAL_ERROR,
                headers = emptyMap(),
                message = e.message,
                body = e.stackTraceToString(),
            )
        }
    }

    /**
     * Checks if an account exists for the given email.
     *
     * POST /v1/auth/check_credentials
     */
    suspend fun checkAccountExistence(
        email: String,
    ): BoltResponse<AccountExistenceResponse> = withContext(Dispatchers.IO) {
        // The email is sent under the emailIdentifier field, unlike the email field used by the
        // other two requests.
        val body = boltJson.encodeToString(
            AccountExistenceRequest.serializer(),
            AccountExistenceRequest(emailIdentifier = email),
        )
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/v1/auth/check_credentials",
            headers = authHeaders(),
            body = body,
            contentType = ContentType.JSON,
        )
        try {
            val response = networkClient.makeRequestInternal(request)
            val responseBody = response.body.string()
            // Same as in sendVerification: only a success body is decoded.
            val decoded by lazy { boltJson.decodeFromString<AccountExistenceResponse>(responseBody) }
            val responseHeaders = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = responseHeaders,
                    message = response.message,
                    body = decoded,
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = responseHeaders,
                    message = response.message,
                    body = responseBody,
                )
            }
        } catch (e: Exception) {
            // Same fallback as in sendVerification.
            BoltResponse.Error(
                code = BoltResponse.CLIENT_INTERNAL_ERROR,
                headers = emptyMap(),
                message = e.message,
                body = e.stackTraceToString(),
            )
        }
    }
}
