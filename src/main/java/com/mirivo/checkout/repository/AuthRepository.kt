/*
 * Runs the email sign-in steps against AuthApi: an account-existence check, sending a one-time
 * code, and logging in with that code. The check returns the body or null directly, while the
 * other two run through executeAsFlow and emit Loading, then Success or Error. A successful login
 * stores the header tokens in SessionTokenHolder.
 */
package com.mirivo.checkout.repository

import android.util.Log
import com.mirivo.checkout.api.auth.AccountExistenceResponse
import com.mirivo.checkout.api.auth.AuthApi
import com.mirivo.checkout.api.auth.LoginMethod
import com.mirivo.checkout.api.auth.LoginResponse
import com.mirivo.checkout.api.auth.VerificationResponse
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.networking.BoltResponse
import kotlinx.coroutines.flow.Flow

internal class AuthRepository(
    private val authApi: AuthApi,
    private val sessionTokenHolder: SessionTokenHolder
) : BoltRepository() {
    suspend fun checkAccountExistence(email: String): AccountExistenceResponse? {
        val response = authApi.checkAccountExistence(email)
        // Any response other than Success is logged with its message and mapped to null.
        return if (response is BoltResponse.Success) {
            response.body
        } else {
            Log.i(TAG, "Check account existence failed. Message: ${response.message}")
            null
        }
    }

    fun sendOtp(email: String, loginMethod: LoginMethod): Flow<AsyncResult<VerificationResponse>> {
        return executeAsFlow {
            val response = authApi.sendVerification(email, loginMethod)
            if (response is BoltResponse.Success) {
                AsyncResult.Success(response.body)
            } else {
                Log.i(TAG, "Send OTP failed. Message: ${response.message}")
                AsyncResult.Error(response.message)
            }
        }
    }

    fun verifyOtp(email: String, code: String): Flow<AsyncResult<LoginResponse>> {
        return executeAsFlow {
            val response = authApi.login(email, code)
            if (response is BoltResponse.Success) {
                // The tokens are stored only when the session-token header is present, and the
                // device-token header is passed as read, so it may be null.
                response.headers["X-Authenticated-Shopper-Session-Token"]?.let {
                    sessionTokenHolder.setTokens(
                        it,
                        response.headers["X-Shopper-Login-Device-Token"]
                    )
                }
                // The tokens are saved inside the block before this value is emitted, so a
                // collector that sees Success finds the holder already updated.
                AsyncResult.Success(response.body)
            } else {
                Log.i(TAG, "Login failed. Message: ${response.message}")
                AsyncResult.Error(response.message)
            }
        }
    }

    companion object {
        private const val TAG = "AuthRepository"
    }
}
