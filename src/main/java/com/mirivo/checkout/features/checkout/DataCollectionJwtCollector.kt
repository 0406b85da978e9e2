/*
 * Captures the 3DS data collection JWT from its flow into a reference owned by the caller and logs
 * success or failure.
 */
package com.mirivo.checkout.features.checkout

import android.util.Log
import com.mirivo.checkout.repository.AsyncResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class DataCollectionJwtCollector(
    private val dataCollectionJwt: Ref.ObjectRef<String?>
) : FlowCollector<AsyncResult<String?>> {
    override suspend fun emit(result: AsyncResult<String?>) {
        when (result) {
            is AsyncResult.Success -> {
                Log.d("BoltCheckoutViewModel", "3DS data collection JWT obtained")
                // A Success carrying null clears any JWT set earlier, and a later Success
                // overwrites an earlier one.
                dataCollectionJwt.element = result.value
            }
            is AsyncResult.Error -> {
                // Errors only log, so the reference keeps its previous value.
                Log.e("BoltCheckoutViewModel", "3DS data collection failed: ${result.errorMsg}")
            }
            is AsyncResult.Loading -> { /* still loading; nothing to do */ }
        }
    }
}
