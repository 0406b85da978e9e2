/*
 * Stores the loaded consumer account in view state. On error it sends a ShowError event, with a
 * default message when the error has none. Loading emissions are ignored.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.account.ConsumerResponse
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.CheckoutEvent
import com.mirivo.checkout.repository.AsyncResult
import kotlinx.coroutines.flow.FlowCollector

internal class ConsumerResultCollector(
    private val viewModel: BoltCheckoutViewModel
) : FlowCollector<AsyncResult<ConsumerResponse?>> {
    override suspend fun emit(result: AsyncResult<ConsumerResponse?>) {
        // A Success with a null value still overwrites any consumer already in state.
        when (result) {
            is AsyncResult.Success -> viewModel.setState { copy(consumer = result.value) }
            is AsyncResult.Error -> viewModel._checkoutEvent.send(CheckoutEvent.ShowError(
                result.errorMsg ?: "Failed to load account"
            ))
            is AsyncResult.Loading -> { /* still loading; nothing to do */ }
        }
    }
}
