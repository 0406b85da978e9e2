/*
 * Adds API-key and publishable-key headers to each request, plus an Authorization header when the
 * login repository returns a token, before passing it down the chain.
 */
package com.mirivo.checkout.features.login

import com.mirivo.checkout.repository.LoginRepository
import okhttp3.Interceptor
import okhttp3.Response

class AuthRequestHeaderInterceptor(
    private val loginRepository: LoginRepository,
    private val publishableKey: String,
    private val apiKey: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .addHeader(X_API_KEY, apiKey)
            .addHeader(PUBLISHABLE_KEY, publishableKey)

        // A null token skips the header; otherwise the stored value is sent unchanged, with no
        // prefix added.
        loginRepository.getAccessToken()?.let {
            builder.addHeader(AUTHORIZATION_KEY, it)
        }

        return chain.proceed(builder.build())
    }

    companion object {
        private const val AUTHORIZATION_KEY = "Authorization"
        private const val X_API_KEY = "X-Api-Key"
        private const val PUBLISHABLE_KEY = "X-Publishable-Key"
    }
}
