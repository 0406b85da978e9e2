/*
 * Watches the 3DS update-order call that sends the billing address. It logs each outcome and
 * raises a failure flag owned by the caller on error.
 */
package com.mirivo.checkout.features.checkout

import android.util.Log
import com.mirivo.checkout.api.checkoutapi.UpdateOrderResponse
import com.mirivo.checkout.repository.AsyncResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateOrderFailureCollector(
    private val updateOrderFailed: Ref.BooleanRef
) : FlowCollector<AsyncResult<UpdateOrderResponse?>> {
    override suspend fun emit(result: AsyncResult<UpdateOrderResponse?>) {
        when (result) {
            is AsyncResult.Success -> Log.d("BoltCheckoutViewModel", "3DS update_order billing address succeeded")
            is AsyncResult.Error -> {
                Log.e("BoltCheckoutViewModel", "3DS update_order failed: ${result.errorMsg}")
                // The flag is only ever set and never cleared, so a later Success does not undo an
                // earlier Error. Loading emissions leave it unchanged.
                updateOrderFailed.element = true
            }
            is AsyncResult.Loading -> { /* still loading; nothing to do */ }
        }
    }
}
