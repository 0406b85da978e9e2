package com.mirivo.checkout.features.checkout

import android.util.Log
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.CheckoutEvent
import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.repository.AsyncResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the order-retrieval result: on Success it populates the cart in
 * state; on Error it forwards the message via ShowError.
 */
internal class CartResultCollector(
    private val viewModel: BoltCheckoutViewModel
) : FlowCollector<AsyncResult<Cart?>> {
    override suspend fun emit(result: AsyncResult<Cart?>) {
        when (result) {
            is AsyncResult.Success -> {
                // A null Success value still replaces the cart, clearing any cart already in
                // state.
                viewModel.setState { copy(cart = result.value) }
            }
            is AsyncResult.Error -> {
                Log.e("BoltCheckoutViewModel", "getOrder failed: ${result.errorMsg}")
                // A null message falls back to generic text so the user still sees an error.
                viewModel._checkoutEvent.send(CheckoutEvent.ShowError(
                    result.errorMsg ?: "Failed to load order"
                ))
            }
            is AsyncResult.Loading -> { /* still loading; nothing to do */ }
        }
    }
}
