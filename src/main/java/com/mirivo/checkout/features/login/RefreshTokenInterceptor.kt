/*
 * Retries a call once after a 403 by refreshing the token and executing a clone; the clone is
 * tracked in a shared set so its own pass through this interceptor skips another refresh.
 */
package com.mirivo.checkout.features.login

import com.mirivo.checkout.repository.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Response

class RefreshTokenInterceptor(
    private val loginRepository: LoginRepository,
) : Interceptor {

    private val retryCalls: MutableSet<Call> = ConcurrentHashMap.newKeySet()

    override fun intercept(chain: Interceptor.Chain): Response = chain.run {
        val request = request()
        var response = proceed(request)

        // On 403, refresh the token and retry the call once.
        if (response.code == 403 && call() !in retryCalls) {
            // Blocks this thread until the refresh ends; on failure the original 403 is returned.
            runBlocking(Dispatchers.IO) {
                val success = loginRepository.refreshToken()
                if (success) {
                    response.close()
                    val retry = call().clone()
                    retryCalls.add(retry)
                    try {
                        response = retry.execute()
                    } finally {
                        // Removed in finally so the set stays bounded even if execute throws.
                        retryCalls.remove(retry)
                    }
                }
            }
        }

        return response
    }
}
