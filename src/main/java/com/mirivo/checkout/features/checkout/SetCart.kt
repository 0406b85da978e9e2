/*
 * Reducer that copies the cart out of a result and into the view state.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.repository.AsyncResult

internal class SetCart(private val cartResult: AsyncResult<Cart>) :
    (BoltCheckoutViewModel.BoltCheckoutViewState) -> BoltCheckoutViewModel.BoltCheckoutViewState {
    /**
     * The cast throws unless the result is a Success, so callers must check before building this.
     */
    override fun invoke(state: BoltCheckoutViewModel.BoltCheckoutViewState) =
        state.copy(cart = (cartResult as AsyncResult.Success).value)
}
