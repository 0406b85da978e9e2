/*
 * Forwards every authorize-payment emission, including loading and errors, unchanged to the view
 * model's handleAuthorizationResult, which decides what each one means.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.checkoutapi.TransactionView
import com.mirivo.checkout.repository.AsyncResult
import kotlinx.coroutines.flow.FlowCollector

internal class AuthorizePaymentCollector(
    private val viewModel: BoltCheckoutViewModel
) : FlowCollector<AsyncResult<TransactionView>> {
    override suspend fun emit(result: AsyncResult<TransactionView>) {
        viewModel.handleAuthorizationResult(result)
    }
}
