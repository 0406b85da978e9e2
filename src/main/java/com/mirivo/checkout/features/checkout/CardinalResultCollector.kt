/*
 * Watches the Cardinal CCA return flow, logs each outcome and records failure in a boolean
 * reference that the caller creates and reads after collection.
 */
package com.mirivo.checkout.features.checkout

import android.util.Log
import com.mirivo.checkout.repository.AsyncResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class CardinalResultCollector(
    private val cardinalFailed: Ref.BooleanRef
) : FlowCollector<AsyncResult<Boolean?>> {
    override suspend fun emit(result: AsyncResult<Boolean?>) {
        when (result) {
            is AsyncResult.Success -> Log.d("BoltCheckoutViewModel", "Cardinal CCA return succeeded")
            is AsyncResult.Error -> {
                Log.e("BoltCheckoutViewModel", "Cardinal CCA return failed: ${result.errorMsg}")
                // The flag is only ever set here and never reset, so a single error anywhere in
                // the flow leaves it raised.
                cardinalFailed.element = true
            }
            is AsyncResult.Loading -> { /* still loading; nothing to do */ }
        }
    }
}
