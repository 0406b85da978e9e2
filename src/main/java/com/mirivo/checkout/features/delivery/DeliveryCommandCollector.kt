/*
 * Passes commands from the delivery screen's command flow to the delivery view model;
 * RequestToContinue calls its onContinue.
 */
package com.mirivo.checkout.features.delivery

import kotlinx.coroutines.flow.FlowCollector

internal class DeliveryCommandCollector(
    private val viewModel: DeliveryViewModel,
) : FlowCollector<DeliveryScreenCommand> {
    override suspend fun emit(value: DeliveryScreenCommand) {
        when (value) {
            DeliveryScreenCommand.RequestToContinue -> viewModel.onContinue()
        }
    }
}
