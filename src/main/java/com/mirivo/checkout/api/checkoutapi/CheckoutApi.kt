/*
 * Wraps the checkout server's HTTP endpoints as suspend functions that return a typed
 * BoltResponse. Every call follows the same path: it builds a request object, encodes it with
 * boltJson, sends it through the shared BoltNetworkClient on workContext, and reads the reply body
 * into a string once. That string then becomes either a decoded Success payload or, unchanged, the
 * body of an Error. Most calls send only the publishable key and a fresh nonce. The two logged-in
 * authorize calls also pick up whatever session values SessionTokenHolder holds at the moment of
 * the call, so no call order between methods is required.
 */
package com.mirivo.checkout.api.checkoutapi

import com.mirivo.checkout.api.addresses.AddressVerificationRequest
import com.mirivo.checkout.api.addresses.AddressVerificationResponse
import com.mirivo.checkout.api.addresses.EmailValidationResponse
import com.mirivo.checkout.api.addresses.toVerificationRequest
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.features.payment.PaymentMethod
import com.mirivo.checkout.features.payment.toCurrentBillingSelection
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.UpdateInStorePickupCart
import com.mirivo.checkout.model.UpdateShipToAddressCart
import com.mirivo.networking.BoltNetworkClient
import com.mirivo.networking.BoltRequest
import com.mirivo.networking.BoltResponse
import com.mirivo.networking.ContentType
import com.mirivo.networking.HttpMethod
import com.mirivo.networking.boltJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.TreeMap
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * The publishable key goes into the headers of every request, and sessionTokenHolder is only read,
 * never written, here. workContext defaults to Dispatchers.IO, so the blocking network and body
 * reads run off the caller's thread. Tests can pass another context.
 */
internal class CheckoutApi(
    private val publishableKey: String,
    private val checkoutNetworkClient: BoltNetworkClient,
    private val sessionTokenHolder: SessionTokenHolder,
    private val workContext: CoroutineContext = Dispatchers.IO
) {

    // 16 uppercase hex characters taken from a random UUID
    private fun getNonce(): String {
        // The UUID string has 36 characters, and removing its 4 hyphens leaves 32 hex digits, of
        // which the second half is kept. For a random UUID the first kept digit is the standard
        // variant nibble, so only 15 of the 16 characters vary freely.
        return UUID.randomUUID().toString().replace("-", "").substring(16, 32)
            .uppercase()
    }

    /**
     * Builds the header set for calls that act on behalf of a shopper. Each call yields a new
     * nonce, so a map must not be reused across requests.
     */
    fun authHeaders(): Map<String, String> {
        var headers = mutableMapOf(
            "X-Publishable-Key" to publishableKey,
            "X-Nonce" to getNonce(),
        )

        // Each optional header is added only when the holder's value is non-null. An anonymous
        // shopper therefore gets just the two base headers rather than headers with empty values.
        sessionTokenHolder.clientDeviceId?.let { headers["X-Client-Device-Id"] = it }
        sessionTokenHolder.shopperSessionToken?.let { headers["X-Authenticated-Shopper-Session-Token"] = it }
        sessionTokenHolder.loginDeviceToken?.let { headers["X-Shopper-Login-Device-Token"] = it }

        return headers
    }

    /**
     * Sends the ship-to-address cart for an order to v1/update_order and returns the server's
     * updated order. The order token travels in the JSON body, not in the path.
     */
    suspend fun updateShippingOption(
        orderToken: String,
        cart: UpdateShipToAddressCart,
    ): BoltResponse<UpdateOrderResponse> = withContext(workContext) {
        val typedRequest = UpdateDeliveryOption(cart, orderToken)
        val jsonBody = boltJson.encodeToString(UpdateDeliveryOption.serializer(), typedRequest)
        // Only the publishable key and nonce are sent here, so session tokens from
        // SessionTokenHolder do not reach this endpoint.
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "v1/update_order",
            headers = mapOf(
                "X-Publishable-Key" to publishableKey,
                "X-Nonce" to getNonce(),
            ),
            body = jsonBody,
            contentType = ContentType.JSON,
        )

        try {
            // Everything from the send through building the result sits inside the try. A network
            // failure, a failure reading the body, or a decode failure in the success branch all
            // end in the catch below.
            val response = checkoutNetworkClient.makeRequestInternal(request = request)
            // The body is read fully into a string exactly once, because both the decoded payload
            // and the Error body need it.
            val body = response.body.string()
            // Decoding waits for a success status, so a non-2xx reply whose body does not parse as
            // UpdateOrderResponse comes back as an Error carrying the server's code and body.
            val payload by lazy { boltJson.decodeFromString(UpdateOrderResponse.serializer(), body) }
            // Response headers keyed case-insensitively
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            // Evaluating payload for Success is what triggers decoding. A 200 reply whose JSON
            // does not match UpdateOrderResponse throws and is reported by the catch as
            // CLIENT_INTERNAL_ERROR, not as the HTTP code.
            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = payload
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = body,
                )
            }
        } catch (ex: Exception) {
            // Client-side failures carry no HTTP headers. The stack trace goes into body and the
            // exception message into message, so callers tell them apart from server errors by the
            // CLIENT_INTERNAL_ERROR code.
            BoltResponse.Error(
                body = ex.stackTraceToString(),
                message = ex.message,
                headers = emptyMap(),
                code = BoltResponse.CLIENT_INTERNAL_ERROR
            )
        }
    }

    /**
     * Does the same update_order round trip as updateShippingOption, but for a pickup cart. Only
     * the request type changes; response handling and the error mapping are identical.
     */
    suspend fun updateInStorePickupOption(
        orderToken: String,
        cart: UpdateInStorePickupCart,
    ): BoltResponse<UpdateOrderResponse> = withContext(workContext) {
        val typedRequest = UpdateDeliveryOptionInStorePickUp(cart, orderToken)
        val jsonBody =
            boltJson.encodeToString(UpdateDeliveryOptionInStorePickUp.serializer(), typedRequest)
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "v1/update_order",
            headers = mapOf(
                "X-Publishable-Key" to publishableKey,
                "X-Nonce" to getNonce(),
            ),
            body = jsonBody,
            contentType = ContentType.JSON,
        )

        try {
            val response = checkoutNetworkClient.makeRequestInternal(request = request)
            val body = response.body.string()
            val payload by lazy { boltJson.decodeFromString(UpdateOrderResponse.serializer(), body) }
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = payload
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = body,
                )
            }
        } catch (ex: Exception) {
            BoltResponse.Error(
                body = ex.stackTraceToString(),
                message = ex.message,
                headers = emptyMap(),
                code = BoltResponse.CLIENT_INTERNAL_ERROR
            )
        }
    }

    /**
     * Sends the current cart together with the shopper's chosen payment method to update_order,
     * reusing the same request type as the shipping update with its payment field filled.
     */
    suspend fun updatePaymentOption(
        orderToken: String,
        cart: UpdateShipToAddressCart,
        paymentMethod: PaymentMethod,
    ): BoltResponse<UpdateOrderResponse> = withContext(workContext) {
        // The payment method is converted before any network work. An exception thrown by this
        // conversion is outside the try below and reaches the caller directly.
        val payment = paymentMethod.toCurrentBillingSelection()

        // Apart from the added payment, the body matches an updateShippingOption request for the
        // same cart and token.
        val typedRequest = UpdateDeliveryOption(
            cart = cart,
            orderToken = orderToken,
            payment = Payment(currentBillingSelection = payment)
        )
        val jsonBody = boltJson.encodeToString(UpdateDeliveryOption.serializer(), typedRequest)
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "v1/update_order",
            headers = mapOf(
                "X-Publishable-Key" to publishableKey,
                "X-Nonce" to getNonce(),
            ),
            body = jsonBody,
            contentType = ContentType.JSON,
        )

        try {
            val response = checkoutNetworkClient.makeRequestInternal(request = request)
            val body = response.body.string()
            val payload by lazy { boltJson.decodeFromString(UpdateOrderResponse.serializer(), body) }
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = payload
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = body,
                )
            }
        } catch (ex: Exception) {
            BoltResponse.Error(
                body = ex.stackTraceToString(),
                message = ex.message,
                headers = emptyMap(),
                code = BoltResponse.CLIENT_INTERNAL_ERROR
            )
        }
    }

    /**
     * Authorizes a card payment for a shopper without a session. Only publishable key and nonce
     * headers are sent, so stored session tokens never reach this call even when they exist.
     */
    suspend fun authorizeGuestPayment(
        authorizeRequest: AuthorizeRequest,
    ): BoltResponse<AuthorizeResponse> = withContext(workContext) {
        val jsonBody = boltJson.encodeToString(AuthorizeRequest.serializer(), authorizeRequest)
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/v1/consumer/credit_cards/authorize",
            headers = mapOf(
                "X-Publishable-Key" to publishableKey,
                "X-Nonce" to getNonce(),
            ),
            body = jsonBody,
            contentType = ContentType.JSON,
        )

        try {
            val response = checkoutNetworkClient.makeRequestInternal(request = request)
            val body = response.body.string()
            val payload by lazy { boltJson.decodeFromString(AuthorizeResponse.serializer(), body) }
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = payload
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = body,
                )
            }
        } catch (ex: Exception) {
            BoltResponse.Error(
                body = ex.stackTraceToString(),
                message = ex.message,
                headers = emptyMap(),
                code = BoltResponse.CLIENT_INTERNAL_ERROR
            )
        }
    }

    /**
     * Authorizes a payment for a logged-in shopper at the same endpoint as the guest flow. The
     * difference lies in the request type and in sending the session headers from authHeaders.
     */
    suspend fun authorizeLoggedInPayment(
        authorizeRechargeRequest: AuthorizeRechargeRequest,
    ): BoltResponse<AuthorizeResponse> = withContext(workContext) {

        val jsonBody = boltJson.encodeToString(
            AuthorizeRechargeRequest.serializer(),
            authorizeRechargeRequest
        )
        // authHeaders is called here, while the request is built, so session values changed later
        // do not affect this request.
        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/v1/consumer/credit_cards/authorize",
            headers = authHeaders(),
            body = jsonBody,
            contentType = ContentType.JSON,
        )

        try {
            val response = checkoutNetworkClient.makeRequestInternal(request = request)
            val body = response.body.string()
            val payload by lazy { boltJson.decodeFromString(AuthorizeResponse.serializer(), body) }
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = payload
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = body,
                )
            }
        } catch (ex: Exception) {
            BoltResponse.Error(
                body = ex.stackTraceToString(),
                message = ex.message,
                headers = emptyMap(),
                code = BoltResponse.CLIENT_INTERNAL_ERROR
            )
        }
    }

    /**
     * Authorizes a payment with a card already stored for the shopper, sharing the authorize
     * endpoint and the session headers with authorizeLoggedInPayment. The parameter is named
     * request, so the outgoing request object is boltRequest.
     */
    suspend fun authorizeSavedCard(
        request: AuthorizeSavedCardRequest
    ): BoltResponse<AuthorizeResponse> = withContext(workContext) {
        val jsonBody =
            boltJson.encodeToString(AuthorizeSavedCardRequest.serializer(), request)
        val boltRequest = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/v1/consumer/credit_cards/authorize",
            headers = authHeaders(),
            body = jsonBody,
            contentType = ContentType.JSON,
        )

        try {
            val response = checkoutNetworkClient.makeRequestInternal(request = boltRequest)
            val body = response.body.string()
            val payload by lazy { boltJson.decodeFromString(AuthorizeResponse.serializer(), body) }
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = payload
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = body,
                )
            }
        } catch (ex: Exception) {
            BoltResponse.Error(
                body = ex.stackTraceToString(),
                message = ex.message,
                headers = emptyMap(),
                code = BoltResponse.CLIENT_INTERNAL_ERROR
            )
        }
    }

    /**
     * Reports the transaction id of a completed 3DS step to the server. Unlike the other calls
     * there is no try here, so an exception from sending or reading the body propagates to the
     * caller instead of becoming a CLIENT_INTERNAL_ERROR response.
     */
    suspend fun cardinalCcaReturn(
        transactionId: String,
    ): BoltResponse<Unit> = withContext(workContext) {
        val jsonBody = boltJson.encodeToString(
            CardinalCCAReturnRequest.serializer(),
            CardinalCCAReturnRequest(transactionId = transactionId)
        )

        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "/v1/consumer/3ds",
            headers = mapOf(
                "X-Publishable-Key" to publishableKey,
                "X-Nonce" to getNonce(),
            ),
            body = jsonBody,
            contentType = ContentType.JSON,
        )

        val response = checkoutNetworkClient.makeRequestInternal(request = request)
        // The body is read even on success so it can be returned in the Error case. On success the
        // text is dropped and the body is Unit.
        val body = response.body.string()
        val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
            response.headers.forEach { (name, value) -> put(name, value) }
        }

        // Nothing is decoded, so any 2xx reply counts as Success whatever its content.
        if (response.isSuccessful) {
            BoltResponse.Success(
                code = response.code,
                headers = headers,
                message = response.message,
                body = Unit
            )
        } else {
            BoltResponse.Error(
                code = response.code,
                headers = headers,
                message = response.message,
                body = body,
            )
        }
    }

    /**
     * Fetches an order by token with a GET. The token is placed directly into the URL path with no
     * escaping, and the request has no body.
     */
    suspend fun getOrder(
        orderToken: OrderToken,
    ): BoltResponse<GetOrderResponse> = withContext(workContext) {

        val request = BoltRequest(
            method = HttpMethod.GET,
            endpoint = "/v1/orders/${orderToken.token}",
            headers = mapOf(
                "X-Publishable-Key" to publishableKey,
                "X-Nonce" to getNonce(),
            ),
            contentType = ContentType.JSON,
        )

        try {
            val response = checkoutNetworkClient.makeRequestInternal(request = request)
            val body = response.body.string()
            // Decoding is deferred as in the other calls, so a non-2xx reply returns the raw body.
            // A 2xx reply that is not a GetOrderResponse is reported as CLIENT_INTERNAL_ERROR by
            // the catch.
            val payload by lazy { boltJson.decodeFromString(GetOrderResponse.serializer(), body) }
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = payload
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = body,
                )
            }
        } catch (ex: Exception) {
            BoltResponse.Error(
                body = ex.stackTraceToString(),
                message = ex.message,
                headers = emptyMap(),
                code = BoltResponse.CLIENT_INTERNAL_ERROR
            )
        }
    }

    /**
     * Asks the server to check a shopper address and returns its verdict. The address is first
     * converted to the verification request shape.
     */
    suspend fun verifyAddress(
        address: BoltUserAddress,
    ): BoltResponse<AddressVerificationResponse> = withContext(workContext) {
        // The conversion happens before the try, so an exception from it reaches the caller
        // directly rather than an Error response.
        val verificationRequest = address.toVerificationRequest()

        val jsonBody = boltJson.encodeToString(
            AddressVerificationRequest.serializer(),
            verificationRequest
        )

        val request = BoltRequest(
            method = HttpMethod.POST,
            endpoint = "v1/checkout/address_verification",
            headers = mapOf(
                "X-Publishable-Key" to publishableKey,
                "X-Nonce" to getNonce(),
            ),
            body = jsonBody,
            contentType = ContentType.JSON,
        )

        try {
            val response = checkoutNetworkClient.makeRequestInternal(request = request)
            val body = response.body.string()
            // Decoded only when the Success branch reads payload, so an error reply with a
            // different JSON shape still comes back as Error with its text intact.
            val payload by lazy {
                boltJson.decodeFromString(
                    AddressVerificationResponse.serializer(),
                    body
                )
            }
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = payload
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = body,
                )
            }
        } catch (ex: Exception) {
            BoltResponse.Error(
                body = ex.stackTraceToString(),
                message = ex.message,
                headers = emptyMap(),
                code = BoltResponse.CLIENT_INTERNAL_ERROR
            )
        }
    }

    /**
     * Checks only an email domain, not a full address. The domain is passed as the email_domain
     * query parameter of a GET, so the request carries no JSON body.
     */
    suspend fun validateEmail(
        emailDomain: String,
    ): BoltResponse<EmailValidationResponse> = withContext(workContext) {

        // contentType is set even though no body is sent, in the same way as getOrder.
        val request = BoltRequest(
            method = HttpMethod.GET,
            endpoint = "v1/checkout/input_validation",
            headers = mapOf(
                "X-Publishable-Key" to publishableKey,
                "X-Nonce" to getNonce(),
            ),
            queryParams = mapOf("email_domain" to emailDomain),
            contentType = ContentType.JSON,
        )

        try {
            val response = checkoutNetworkClient.makeRequestInternal(request = request)
            val body = response.body.string()

            // The same rule applies: an error reply that is not an EmailValidationResponse keeps
            // the server's code.
            val payload by lazy { boltJson.decodeFromString(EmailValidationResponse.serializer(), body) }
            val headers = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                response.headers.forEach { (name, value) -> put(name, value) }
            }

            if (response.isSuccessful) {
                BoltResponse.Success(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = payload
                )
            } else {
                BoltResponse.Error(
                    code = response.code,
                    headers = headers,
                    message = response.message,
                    body = body,
                )
            }
        } catch (ex: Exception) {
            // As in the other calls, a failure to reach the server or to decode a 2xx reply
            // arrives here and is returned with CLIENT_INTERNAL_ERROR and no headers.
            BoltResponse.Error(
                body = ex.stackTraceToString(),
                message = ex.message,
                headers = emptyMap(),
                code = BoltResponse.CLIENT_INTERNAL_ERROR
            )
        }
    }
}
