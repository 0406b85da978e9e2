/*
 * Narrows a checkout command flow to delivery screen commands by wrapping each collector in a
 * filtering one.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.CheckoutCommand

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeliveryScreenCommandFilter(
    private val source: Flow<CheckoutCommand>,
) : Flow<CheckoutCommand> {

    override suspend fun collect(collector: FlowCollector<CheckoutCommand>) {
        // Every collect call collects the source again.
        source.collect(
            DeliveryScreenCommandFilterCollector(collector)
        )
    }
}
