package com.mirivo.checkout.features.login

import com.mirivo.checkout.repository.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class RefreshTokenInterceptor(
    private val loginRepository: LoginRepository,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.run {
        val request = request()
        var response = proceed(request)

        // On 403, refresh the token and retry the call once.
        if (response.code == 403) {
            response.close()
            // Blocks this OkHttp thread until the refresh finishes.
            runBlocking(Dispatchers.IO) {
                val success = loginRepository.refreshToken()
                if (success) {
                    // A Call runs only once, so the retry clones it and goes through the full
                    // interceptor chain again.
                    response = call().clone().execute()
                }
            }
        }

        return response
    }
}
