/*
 * Builds the checkout object graph from an application, an environment and a publishable key. Two
 * network clients split traffic between the token base URL and the API base URL, and one
 * SessionTokenHolder is shared by the GraphQL interceptor, CheckoutApi, AccountApi and
 * AuthRepository. The APIs feed four repositories, and those feed the view-model factory.
 * Properties and the init block run top to bottom, so each dependency must be declared above the
 * ones that take it.
 */
package com.mirivo.checkout.injection

import android.app.Application
import android.provider.Settings

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.http.HttpHeader
import com.apollographql.apollo.api.http.HttpRequest
import com.apollographql.apollo.api.http.HttpResponse
import com.apollographql.apollo.network.http.HttpInterceptor
import com.apollographql.apollo.network.http.HttpInterceptorChain
import com.mirivo.checkout.api.account.AccountApi
import com.mirivo.checkout.api.auth.AuthApi
import com.mirivo.checkout.api.checkoutapi.CheckoutApi
import com.mirivo.checkout.api.loqate.LoqateApi
import com.mirivo.checkout.api.tokenapi.TokenApi
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.crypto.Crypto
import com.mirivo.checkout.logging.BoltLogger
import com.mirivo.checkout.logging.DefaultBoltLogger
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.checkout.repository.AccountRepository
import com.mirivo.checkout.repository.AuthRepository
import com.mirivo.checkout.repository.CheckoutRepository
import com.mirivo.checkout.repository.TokenRepository
import com.mirivo.networking.DefaultBoltNetworkClient

import kotlinx.coroutines.Dispatchers

class BoltCheckoutContainer(
    application: Application,
    environment: BoltEnvironment,
    publishableKey: String,
    val logger: BoltLogger = DefaultBoltLogger(),
) {
    /**
     * Only TokenApi uses this client; the auth, checkout and account APIs all share the API-base
     * client below.
     */
    private val tokenNetworkClient = DefaultBoltNetworkClient(baseUrl = environment.tokenBaseUrl)
    private val checkoutNetworkClient = DefaultBoltNetworkClient(environment.apiBaseUrl)

    /**
     * The same instance is passed to several APIs and repositories, so anything set on it here is
     * visible to all of them.
     */
    val sessionTokenHolder = SessionTokenHolder()

    init {
        val androidId = Settings.Secure.getString(
            application.contentResolver,
            Settings.Secure.ANDROID_ID,
        )
        // ANDROID_ID can come back null, so it is replaced to give setClientDeviceId a non-null
        // String.
        sessionTokenHolder.setClientDeviceId(androidId ?: "")
    }

    // Attaches the device and session headers, when present, to every GraphQL request
    private val apolloClient = ApolloClient.Builder()
        .serverUrl("${environment.apiBaseUrl}/v2/checkout?publishable_key=$publishableKey")
        .addHttpInterceptor(
            object : HttpInterceptor {
                // The holder is read on each request rather than when the client is built, so
                // tokens set later, for example after login, go out on all later calls.
                override suspend fun intercept(
                    request: HttpRequest,
                    chain: HttpInterceptorChain,
                ): HttpResponse {
                    // Each header is added only when its holder value is non-null; a null shopper
                    // token, for example, leaves out just that header.
                    val headers = buildList {
                        sessionTokenHolder.clientDeviceId?.let {
                            add(HttpHeader("X-Client-Device-Id", it))
                        }
                        sessionTokenHolder.shopperSessionToken?.let {
                            add(
                                HttpHeader(
                                    "X-Authenticated-Shopper-Session-Token",
                                    it,
                                )
                            )
                        }
                        sessionTokenHolder.loginDeviceToken?.let {
                            add(HttpHeader("X-Shopper-Login-Device-Token", it))
                        }
                    }
                    // With no headers to add, the original request is sent unchanged instead of
                    // being rebuilt.
                    val newRequest = if (headers.isNotEmpty()) {
                        request.newBuilder()
                            .addHeaders(headers)
                            .build()
                    } else {
                        request
                    }

                    return chain.proceed(newRequest)
                }
            },
        ).build()

    /**
     * Only TokenRepository uses this instance.
     */
    private val crypto = Crypto()

    // API impls
    private val authApi = AuthApi(checkoutNetworkClient, publishableKey)
    /**
     * Loqate gets just its key from the environment and none of the network clients above.
     */
    private val loqateApi = LoqateApi(apiKey = environment.loqateApiKey)
    /**
     * Dispatchers.IO is passed in here and to TokenApi.
     */
    private val checkoutApi = CheckoutApi(
        publishableKey,
        checkoutNetworkClient,
        sessionTokenHolder,
        Dispatchers.IO,
    )
    private val accountApi = AccountApi(checkoutNetworkClient, publishableKey, sessionTokenHolder)
    private val tokenApi = TokenApi(tokenNetworkClient, Dispatchers.IO)

    // Repositories
    private val authRepository =
        AuthRepository(
            authApi = authApi,
            sessionTokenHolder = sessionTokenHolder,
        )
    /**
     * Unlike the other repositories, this one is internal, so other code in the module can reach
     * it through the container.
     */
    internal val checkoutRepository = CheckoutRepository(
        checkoutApi = checkoutApi,
        apolloClient = apolloClient,
        loqateApi = loqateApi,
    )
    private val accountRepository = AccountRepository(accountApi = accountApi)
    private val tokenRepository = TokenRepository(crypto = crypto, tokenApi = tokenApi)

    // ViewModels factory
    val viewModelFactory =
        BoltViewModelFactory(
            checkoutRepository,
            accountRepository,
            tokenRepository,
            authRepository,
        )
}
