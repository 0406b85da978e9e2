/*
 * Puts a successfully loaded cart into view state through SetCart, and drops error and loading
 * results.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.repository.AsyncResult
import kotlinx.coroutines.flow.FlowCollector

internal class InitializeOrderCollector(private val viewModel: BoltCheckoutViewModel) :
    FlowCollector<AsyncResult<Cart>> {
    override suspend fun emit(cartResult: AsyncResult<Cart>) {
        when (cartResult) {
            is AsyncResult.Success -> {
                // Only a Success reaches this line, which the cast in SetCart requires.
                viewModel.setState(SetCart(cartResult))
            }
            is AsyncResult.Error -> {
            }
            is AsyncResult.Loading -> {
            }
        }
    }
}
