/*
 * Turns effects emitted by the delivery view model into the outward callbacks held in the screen
 * config's events. A DeliveryOptionSelected effect passes its selection and subtotal tax to
 * onContinueFromDelivery. A LoadingStateChange effect passes its flag to onLoadingStateChange,
 * letting the host reflect in-progress work.
 */
package com.mirivo.checkout.features.delivery

import com.mirivo.checkout.features.delivery.DeliveryViewModel.ViewEffect
import com.mirivo.checkout.features.delivery.DeliveryViewModel.ViewEffect.DeliveryOptionSelected
import com.mirivo.checkout.features.delivery.DeliveryViewModel.ViewEffect.LoadingStateChange
import kotlinx.coroutines.flow.FlowCollector

internal class DeliveryEffectCollector(
    private val config: DeliveryScreenConfig,
) : FlowCollector<ViewEffect> {
    override suspend fun emit(value: ViewEffect) {
        when (value) {
            is DeliveryOptionSelected -> {
                config.events.onContinueFromDelivery.invoke(
                    value.deliverySelection,
                    value.subTotalTax,
                )
            }

            is LoadingStateChange -> {
                config.events.onLoadingStateChange.invoke(value.isLoading)
            }
        }
    }
}
