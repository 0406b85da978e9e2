/*
 * Passes through only PaymentMethodsViewCommand values from an upstream checkout command flow.
 * collect routes each upstream value into Collector, whose type check decides whether it is
 * forwarded downstream.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.CheckoutCommand
import com.mirivo.checkout.features.payment.PaymentMethodsViewCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentMethodsCommandFlow(
    private val upstream: Flow<CheckoutCommand>
) : Flow<CheckoutCommand> {

    override suspend fun collect(collector: FlowCollector<CheckoutCommand>) {
        upstream.collect(Collector(collector))
    }

    internal class Collector(
        private val downstream: FlowCollector<CheckoutCommand>,
    ) : FlowCollector<CheckoutCommand> {
        override suspend fun emit(value: CheckoutCommand) {
            // For any other command type, emit returns without calling downstream, so the upstream
            // collection keeps going.
            if (value is PaymentMethodsViewCommand) {
                downstream.emit(value)
            }
        }
    }
}
