/*
 * Calls the consumer account endpoints for the profile, saved cards and shipping addresses. Each
 * method is a suspend function that switches to Dispatchers.IO, builds a BoltRequest with fresh
 * auth headers, sends it through the network client and turns the raw response into a
 * BoltResponse. Every method follows the same path: read the whole body as a string, copy the
 * headers into a case-insensitive map, then return Success with the decoded body on a 2xx status,
 * or Error with the raw body text otherwise. Any exception thrown on the way becomes an Error
 * carrying CLIENT_INTERNAL_ERROR, and the session token holder is read anew for each request.
 */
package com.mirivo.checkout.api.account

import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.networking.BoltNetworkClient
import com.mirivo.networking.BoltRequest
import com.mirivo.networking.BoltResponse
import com.mirivo.networking.ContentType
import com.mirivo.networking.HttpMethod
import com.mirivo.networking.boltJson
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * API for consumer account operations (cards, addresses).
 */
internal class AccountApi(
    private val networkClient: BoltNetworkClient,
    private val publishableKey: String,
    private val sessionTokenHolder: SessionTokenHolder
) {

    /**
     * Builds a new map on every call, so each request gets its own random UUID nonce and whatever
     * tokens the holder has at that moment. A device id or token that is null is left out entirely
     * rather than sent as an empty value.
     */
    private fun authHeaders(): Map<String, String> = buildMap {
        put("X-Publishable-Key", publishableKey)
        put("X-Nonce", UUID.randomUUID().toString())
        sessionTokenHolder.clientDeviceId?.let { put("X-Client-Device-Id", it) }
        sessionTokenHolder.shopperSessionToken?.let { put("X-Authenticated-Shopper-Session-Token", it) }
        sessionTokenHolder.loginDeviceToken?.let { put("X-Shopper-Login-Device-Token", it) }
    }

    /**
     * Get consumer profile.
     */
    suspend fun getConsumer(): BoltResponse<ConsumerResponse> = withContext(Dispatchers.IO) {
        val request = BoltRequest(
            method = HttpMethod.GET,
            endpoint = "/v1/consumer",
            headers = authHeaders(),
            contentType = ContentType.JSON
        )
        // The request, including authHeaders, is built before the try. Only sending, reading and
        // decoding are turned into a CLIENT_INTERNAL_ERROR result.
        try {
            val rawResponse = networkClient.makeRequestInternal(request)
            // The body is read fully once, and the same string serves both the lazy decode and the
            // Error body.
            val bodyStr = rawResponse.body.string()
            // Decoding is deferred until the status is known to be successful, so a non-2xx body
            // that does not match ConsumerResponse is returned as an Error with the server's
            // status.
            val parsed by lazy { boltJson.decodeFromString<ConsumerResponse>(bodyStr) }
            // Copy response headers into a case-insensitive map
            val headers = java.util.TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            // When a header name appears more than once, or in two casings, only the last value
            // iterated stays in the map.
            rawResponse.headers.forEach { (k, v) -> headers[k] = v }
            if (rawResponse.isSuccessful) {
                // Passing parsed here forces the lazy decode, so malformed JSON on a 2xx status
                // throws inside the try. The caller then gets a CLIENT_INTERNAL_ERROR result
                // instead of a Success.
                BoltResponse.Success(rawResponse.code, headers, rawResponse.message, parsed)
            } else {
                BoltResponse.Error(rawResponse.code, headers, rawResponse.message, bodyStr)
            }
        } catch (e: Exception) {
            // An Error built here has no headers and a body holding the exception's stack trace.
            // Its message is null when the exception carries none.
            BoltResponse.Error(code = BoltResponse.CLIENT_INTERNAL_ERROR, headers = emptyMap(), message = e.message, body = e.stackTraceToString())
        }
    }

    /**
     * Get saved credit cards.
     */
    suspend fun getCreditCards(): BoltResponse<CreditCardsResponse> = withContext(Dispatchers.IO) {
        val request = BoltRequest(
            method = HttpMethod.GET,
            endpoint = "/v1/consumer/credit_cards",
            headers = authHeaders(),
            contentType = ContentType.JSON,
        )
        try {
            val rawResponse = networkClient.makeRequestInternal(request)
            val bodyStr = rawResponse.body.string()
            // Same order as getConsumer: a non-2xx body that does not decode as
            // CreditCardsResponse keeps the HTTP status.
            val parsed by lazy { boltJson.decodeFromString<CreditCardsResponse>(bodyStr) }
            // Copy response headers into a case-insensitive map
            val headers = java.util.TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            rawResponse.headers.forEach { (k, v) -> headers[k] = v }
            if (rawResponse.isSuccessful) {
                // As in getConsumer, a 2xx reply that does not decode as CreditCardsResponse
                // surfaces as CLIENT_INTERNAL_ERROR rather than Success.
                BoltResponse.Success(rawResponse.code, headers, rawResponse.message, parsed)
            } else {
                BoltResponse.Error(rawResponse.code, headers, rawResponse.message, bodyStr)
            }
        } catch (e: Exception) {
            BoltResponse.Error(code = BoltResponse.CLIENT_INTERNAL_ERROR, headers = emptyMap(), message = e.message, body = e.stackTraceToString())
        }
    }


    /**
     * Get saved shipping addresses.
     */
    suspend fun getShippingAddresses(): BoltResponse<ShippingAddressesResponse> = withContext(Dispatchers.IO) {
        // Same endpoint that addAddress posts to; here a GET lists the saved addresses.
        val request = BoltRequest(
            method = HttpMethod.GET,
            endpoint = "/v1/consumer/shipping_addresses",
            headers = authHeaders(),
            contentType = ContentType.JSON,
        )
        try {
            val rawResponse = networkClient.makeRequestInternal(request)
            val bodyStr = rawResponse.body.string()
            // A non-2xx body that does not decode as ShippingAddressesResponse also keeps the
            // HTTP status.
            val parsed by lazy { boltJson.decodeFromString<ShippingAddressesResponse>(bodyStr) }
            // Copy response headers into a case-insensitive map
            val headers = java.util.TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            rawResponse.headers.forEach { (k, v) -> headers[k] = v }
            if (rawResponse.isSuccessful) {
                BoltResponse.Success(rawResponse.code, headers, rawResponse.message, parsed)
            } else {
                BoltResponse.Error(rawResponse.code, headers, rawResponse.message, bodyStr)
            }
        } catch (e: Exception) {
            BoltResponse.Error(code = BoltResponse.CLIENT_INTERNAL_ERROR, headers = emptyMap(), message = e.message, body = e.stackTraceToString())
        }
    }


    /**
     * Delete a saved shipping address.
     */
    suspend fun deleteSavedAddress(
        addressId: String
    ): BoltResponse<Any?> = withContext(Dispatchers.IO) {
        val request = BoltRequest(
            method = HttpMethod.DELETE,
            endpoint = "/v1/consumer/shipping_addresses/$addressId",
            headers = authHeaders()
        )
        try {
            val rawResponse = networkClient.makeRequestInternal(request)
            val bodyStr = rawResponse.body.string()
            // A blank body, such as an empty 204 reply, yields null; any other text is parsed into
            // a generic JsonElement rather than a typed model. Success.body is therefore either
            // null or that element, and text that is not JSON throws into the catch below.
            val parsed by lazy { bodyStr.takeIf { it.isNotBlank() }?.let { boltJson.parseToJsonElement(it) } }
            // Copy response headers into a case-insensitive map
            val headers = java.util.TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            rawResponse.headers.forEach { (k, v) -> headers[k] = v }
            if (rawResponse.isSuccessful) {
                BoltResponse.Success(
                    code = rawResponse.code,
                    headers = headers,
                    message = rawResponse.message,
                    body = parsed
                )
            } else {
                // The raw text is kept as the Error body even when it is blank.
                BoltResponse.Error(
                    code = rawResponse.code,
                    headers = headers,
                    message = rawResponse.message,
                    body = bodyStr
                )
            }
        } catch (e: Exception) {
            BoltResponse.Error(code = BoltResponse.CLIENT_INTERNAL_ERROR, headers = emptyMap(), message = e.message, body = e.stackTraceToString())
        }
    }

    /**
     * Add a shipping address.
     */
    suspend fun addAddress(
        address: BoltUserAddress
    ): BoltResponse<BoltUserAddress> = withContext(Dispatchers.IO) {
        // The address is serialized with its explicit serializer as the JSON request body, and the
        // server's reply is decoded back into a BoltUserAddress.
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/v1/consumer/shipping_addresses",
            headers = authHeaders(),
            body = boltJson.encodeToString(BoltUserAddress.serializer(), address),
            contentType = ContentType.JSON
        )
        try {
            val rawResponse = networkClient.makeRequestInternal(request)
            val bodyStr = rawResponse.body.string()
            // Same forced decode as in getConsumer: a 2xx reply that is not a BoltUserAddress
            // becomes CLIENT_INTERNAL_ERROR.
            val parsed by lazy { boltJson.decodeFromString<BoltUserAddress>(bodyStr) }
            // Copy response headers into a case-insensitive map
            val headers = java.util.TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            rawResponse.headers.forEach { (k, v) -> headers[k] = v }
            if (rawResponse.isSuccessful) {
                BoltResponse.Success(rawResponse.code, headers, rawResponse.message, parsed)
            } else {
                BoltResponse.Error(rawResponse.code, headers, rawResponse.message, bodyStr)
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


    /**
     * Edit an existing shipping address.
     */
    suspend fun editAddress(
        address: BoltUserAddress
    ): BoltResponse<BoltUserAddress> = withContext(Dispatchers.IO) {
        // Uses POST, like addAddress, but puts the address's own id in the path, and the full
        // serialized address is sent as the body.
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/v1/consumer/shipping_addresses/${address.id}",
            headers = authHeaders(),
            body = boltJson.encodeToString(BoltUserAddress.serializer(), address),
            contentType = ContentType.JSON
        )
        try {
            val rawResponse = networkClient.makeRequestInternal(request)
            val bodyStr = rawResponse.body.string()
            val parsed by lazy { boltJson.decodeFromString<BoltUserAddress>(bodyStr) }
            // Copy response headers into a case-insensitive map
            val headers = java.util.TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
            rawResponse.headers.forEach { (k, v) -> headers[k] = v }
            if (rawResponse.isSuccessful) {
                // The returned address comes from the server's reply, not from the argument, so
                // callers see whatever the server stored.
                BoltResponse.Success(rawResponse.code, headers, rawResponse.message, parsed)
            } else {
                BoltResponse.Error(rawResponse.code, headers, rawResponse.message, bodyStr)
            }
        } catch (e: Exception) {
            BoltResponse.Error(code = BoltResponse.CLIENT_INTERNAL_ERROR, headers = emptyMap(), message = e.message, body = e.stackTraceToString())
        }
    }

}
