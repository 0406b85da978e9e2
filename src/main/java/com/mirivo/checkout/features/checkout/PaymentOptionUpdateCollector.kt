/*
 * Applies payment-option update results to view state: only a success copies its apmOrder into
 * state, and loading and error emissions are ignored.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.checkoutapi.UpdateOrderResponse
import com.mirivo.checkout.repository.AsyncResult

import kotlinx.coroutines.flow.FlowCollector

internal class PaymentOptionUpdateCollector(
    private val viewModel: BoltCheckoutViewModel
) : FlowCollector<AsyncResult<UpdateOrderResponse>> {

    override suspend fun emit(value: AsyncResult<UpdateOrderResponse>) {
        if (value is AsyncResult.Success) {
            // All other state fields are kept as they were.
            viewModel.setState {
                copy(
                    apmOrder = value().apmOrder,
                )
            }
        }
    }
}
