/*
 * Reducer that applies an order-update result and the chosen delivery selection, refreshing the
 * cart and eligible payment methods.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.checkoutapi.UpdateOrderResponse
import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.BoltCheckoutViewState
import com.mirivo.checkout.features.delivery.DeliverySelection
import com.mirivo.checkout.repository.AsyncResult

private class DeliveryOptionsUpdatedState(
    private val updateOrder: AsyncResult<UpdateOrderResponse>,
    private val deliverySelection: DeliverySelection,
) : (BoltCheckoutViewState) -> BoltCheckoutViewState {

    override fun invoke(state: BoltCheckoutViewState): BoltCheckoutViewState {
        // Expects updateOrder to be AsyncResult.Success, since both the cart and the payment
        // methods are read from it through casts.
        return state.copy(
            cart = (updateOrder as AsyncResult.Success<UpdateOrderResponse>).value.cart,
            deliverySelection = deliverySelection,
            eligiblePaymentMethods = (updateOrder as AsyncResult.Success<UpdateOrderResponse>)()
                .dynamicContent?.eligiblePaymentMethods ?: emptyList(),
        )
    }
}
