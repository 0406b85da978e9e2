/*
 * Handles results of the shipping-options request. On success, the first returned option is saved
 * through the view model and then written into view state by SetDeliverySelection. Error and
 * loading results are ignored.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.delivery.DeliverySelection
import com.mirivo.checkout.repository.AsyncResult
import com.garvatro.graphql.generated.FetchShippingMutation
import kotlinx.coroutines.flow.FlowCollector

internal class FetchDeliveryOptionsCollector(private val viewModel: BoltCheckoutViewModel) :
    FlowCollector<AsyncResult<FetchShippingMutation.FetchShipping>> {
    override suspend fun emit(result: AsyncResult<FetchShippingMutation.FetchShipping>) {
        // Loading and Error change nothing, so any earlier delivery selection stays in place.
        when (result) {
            is AsyncResult.Success -> {
                // The first shipping option becomes the selection; with no options, state is left
                // as it is.
                val deliverySelection =
                    DeliverySelection.SelectedShipToAddressOption(result.value.shippingOptions.firstOrNull() ?: return)
                // The save and the state update below use the same option instance.
                viewModel.saveDeliveryOptions(deliverySelection)
                viewModel.setState(SetDeliverySelection(deliverySelection))
            }
            is AsyncResult.Error -> {
            }
            is AsyncResult.Loading -> {
            }
        }
    }
}
