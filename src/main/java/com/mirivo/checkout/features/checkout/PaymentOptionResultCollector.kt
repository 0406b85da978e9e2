/*
 * FlowCollector that copies apmOrder from successful order-update results into the view model's
 * state.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.checkoutapi.UpdateOrderResponse
import com.mirivo.checkout.repository.AsyncResult

import kotlinx.coroutines.flow.FlowCollector

internal class PaymentOptionResultCollector(private val viewModel: BoltCheckoutViewModel) :
    FlowCollector<AsyncResult<UpdateOrderResponse>> {

    override suspend fun emit(value: AsyncResult<UpdateOrderResponse>) {
        // Non-success results are ignored, so apmOrder keeps its previous value.
        if (value is AsyncResult.Success) {
            viewModel.setState { it.copy(apmOrder = value().apmOrder) }
        }
    }
}
