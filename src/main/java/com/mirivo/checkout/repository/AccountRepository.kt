/*
 * Wraps each AccountApi call in executeAsFlow, inherited from BoltRepository, and turns the
 * returned BoltResponse into an AsyncResult. A Success carries the body, mapped for addresses or
 * replaced by true for a delete. Any other response becomes an Error holding its message. The
 * three fetch methods also log failures under TAG, while the address mutations do not. No state is
 * kept besides the injected api.
 */
package com.mirivo.checkout.repository

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.mirivo.checkout.api.account.AccountApi
import com.mirivo.checkout.api.account.ConsumerResponse
import com.mirivo.checkout.api.account.CreditCardsResponse
import com.mirivo.checkout.api.account.toBoltUserAddress
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.networking.BoltResponse
import kotlinx.coroutines.flow.Flow

@StabilityInferred(parameters = 0)
internal class AccountRepository(
    private val accountApi: AccountApi
) : BoltRepository() {

    fun fetchConsumer(): Flow<AsyncResult<ConsumerResponse>> = executeAsFlow {
        when (val result = accountApi.getConsumer()) {
            is BoltResponse.Success -> {
                AsyncResult.Success(result.body)
            }

            else -> {
                // Logged at info level only; the same message still reaches the caller through the
                // Error.
                Log.i(TAG, "Fetch consumer failed. Message: ${result.message}")
                AsyncResult.Error(result.message)
            }
        }
    }

    fun fetchShippingAddresses(): Flow<AsyncResult<List<BoltUserAddress>>> = executeAsFlow {
        when (val result = accountApi.getShippingAddresses()) {
            is BoltResponse.Success -> {
                // Entries whose isPrimary sorts highest come first, and the sort is stable, so [A
                // non-primary, B primary, C non-primary] becomes [B, A, C]. Each wrapped address
                // is then converted with toBoltUserAddress.
                val addresses = result.body
                    .shippingAddresses
                    .sortedByDescending { it.isPrimary }
                    .map { it.address.toBoltUserAddress() }
                AsyncResult.Success(addresses)
            }

            else -> {
                Log.i(TAG, "Fetch shipping addresses failed. Message: ${result.message}")
                AsyncResult.Error(result.message)
            }
        }
    }

    fun fetchCreditCards(): Flow<AsyncResult<CreditCardsResponse>> = executeAsFlow {
        when (val result = accountApi.getCreditCards()) {
            is BoltResponse.Success -> {
                AsyncResult.Success(result.body)
            }

            else -> {
                Log.i(TAG, "Fetch credit cards failed. Message: ${result.message}")
                AsyncResult.Error(result.message)
            }
        }
    }

    /**
     * Success yields true without reading the response body. Failure is returned as an Error but
     * is not logged.
     */
    fun deleteAddress(addressId: String): Flow<AsyncResult<Boolean>> = executeAsFlow {
        when (val result = accountApi.deleteSavedAddress(addressId)) {
            is BoltResponse.Success -> {
                AsyncResult.Success(true)
            }

            else -> {
                AsyncResult.Error(result.message)
            }
        }
    }

    /**
     * The emitted address is the one in the response body, not the argument passed in.
     */
    fun addAddress(address: BoltUserAddress): Flow<AsyncResult<BoltUserAddress>> =
        executeAsFlow {
            when (val result = accountApi.addAddress(address)) {
                is BoltResponse.Success -> {
                    AsyncResult.Success(result.body)
                }

                else -> {
                    AsyncResult.Error(result.message)
                }
            }
        }

    /**
     * As with addAddress, the caller receives the response body rather than its own argument.
     */
    fun editAddress(address: BoltUserAddress): Flow<AsyncResult<BoltUserAddress>> =
        executeAsFlow {
            when (val result = accountApi.editAddress(address)) {
                is BoltResponse.Success -> {
                    AsyncResult.Success(result.body)
                }

                else -> {
                    AsyncResult.Error(result.message)
                }
            }
        }


    companion object {
        /**
         * Log tag used only by the three fetch methods.
         */
        private const val TAG = "AccountRepository"
    }
}
