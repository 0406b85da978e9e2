/*
 * Flow collector for address view commands: only AttemptToVerifyAddress makes the view model
 * validate input and verify the shipping address, and any other command is dropped.
 */
package com.mirivo.checkout.features.address

import kotlinx.coroutines.flow.FlowCollector

internal class AddressViewCommandCollector(
    private val viewModel: AddressViewModel
) : FlowCollector<AddressViewCommand> {
    override suspend fun emit(value: AddressViewCommand): Unit {
        if (value == AddressViewCommand.AttemptToVerifyAddress) {
            viewModel.onValidateInputAndVerifyShippingAddress()
        }
    }
}
