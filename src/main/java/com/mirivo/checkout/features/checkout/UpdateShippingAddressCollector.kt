/*
 * Handles the result of updating the shipping address. On success it picks a default delivery
 * selection and asks the view model to recompute delivery; on error it only logs. Values already
 * in view state take precedence, and the cart and address passed to the constructor are used only
 * as fallbacks.
 */
package com.mirivo.checkout.features.checkout

import android.util.Log

import com.mirivo.checkout.features.delivery.DeliverySelection
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.repository.AsyncResult
import com.garvatro.graphql.generated.UpdateShippingAddressMutation

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateShippingAddressCollector(
    private val viewModel: BoltCheckoutViewModel,
    private val currentCart: Cart,
    private val address: BoltUserAddress
) : FlowCollector<AsyncResult<UpdateShippingAddressMutation.UpdateShippingAddress>> {

    override suspend fun emit(value: AsyncResult<UpdateShippingAddressMutation.UpdateShippingAddress>) {
        when (value) {
            is AsyncResult.Success -> {
                val shippingOptions = value.value.shippingOptions
                val shipToStoreOptions = value.value.shipToStoreOptions

                // Shipping options win over ship-to-store options. For example, one shipping
                // option and two store options select the shipping option, while no shipping
                // options and two store options select the first store option.
                val deliverySelection = when {
                    shippingOptions.isNotEmpty() -> {
                        DeliverySelection.SelectedShipToAddressOption(
                            shippingOptions.first()
                        )
                    }
                    shipToStoreOptions.isNotEmpty() -> {
                        DeliverySelection.SelectedShipToStoreOption(
                            shipToStoreOptions.first()
                        )
                    }
                    else -> DeliverySelection.None
                }

                // When both lists are empty, nothing is recomputed and the delivery state is left
                // as it was.
                if (deliverySelection !is DeliverySelection.None) {
                    viewModel.computeAndUpdateDelivery(
                        currentCart = viewModel.viewState.value?.cart ?: currentCart,
                        deliveryAddress = viewModel.viewState.value?.deliveryAddress ?: address,
                        deliverySelection = deliverySelection,
                        subTotalTax = value.value.subTotalTax,
                        consumer = viewModel.viewState.value?.consumer,
                    )
                }
            }

            is AsyncResult.Loading -> {
            }

            is AsyncResult.Error -> {
                Log.w("BoltCheckoutViewModel", "UpdateShippingAddress failed: ${value.errorMsg}")
            }
        }
    }
}
