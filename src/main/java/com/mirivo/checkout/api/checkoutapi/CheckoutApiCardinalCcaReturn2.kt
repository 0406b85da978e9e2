package com.mirivo.checkout.api.checkoutapi

import com.mirivo.networking.BoltRequest
import com.mirivo.networking.BoltResponse
import com.mirivo.networking.ContentType
import com.mirivo.networking.HttpMethod
import java.net.URLEncoder

/**
 * Posts the Cardinal CCA return form for the given transaction.
 *
 * The request body is form-encoded. A successful response carries no body; on failure the raw
 * response body is returned in the error, and any exception is mapped to an error with code 1001.
 */
public suspend fun CheckoutApi.cardinalCcaReturn(
    transactionId: String
): BoltResponse<Unit> {
    // Encoding the ID keeps any '&' or '=' in it from splitting the form fields; MD is sent as the
    // literal text "null".
    val formBody =
        "TransactionId=${URLEncoder.encode(transactionId, "UTF-8")}&Response=&MD=null"
    val request = BoltRequest(
        method = HttpMethod.POST,
        route = "/v1/cardinal/cca/return",
        headers = authHeaders(),
        body = formBody,
        contentType = ContentType.FORM_ENCODED,
    )
    return try {
        val response = checkoutNetworkClient.makeRequestInternal(request)
        // The body is read before the success check so the error branch can return it.
        val bodyString = response.body.string()
        // Case-insensitive keys let callers look up a header without matching the server's casing.
        val headers = sortedMapOf<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
            response.headers.forEach { (k, v) -> this[k] = v }
        }

        when {
            response.isSuccessful -> BoltResponse.Success(
                response.code,
                headers,
                response.message,
                Unit
            )

            else -> BoltResponse.Error(
                response.code,
                headers,
                response.message,
                bodyString
            )
        }
    } catch (e: Exception) {
        // Read failures also land here.
        BoltResponse.Error(BoltResponse.CLIENT_INTERNAL_ERROR, emptyMap(), e.message, e.stackTraceToString())
    }
}
