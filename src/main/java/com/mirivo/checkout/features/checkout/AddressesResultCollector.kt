/*
 * Turns a saved-address load result into the delivery address and saved-address list held in the
 * view model's state, or into an error event. It reads the consumer already held in the current
 * view state. If no consumer is there, names, email and phone come out empty or keep the address's
 * own values. Loading emissions are ignored.
 */
package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.checkout.BoltCheckoutViewModel.CheckoutEvent
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.repository.AsyncResult
import kotlinx.coroutines.flow.FlowCollector

internal class AddressesResultCollector(
    private val viewModel: BoltCheckoutViewModel
) : FlowCollector<AsyncResult<out List<BoltUserAddress>>> {
    override suspend fun emit(result: AsyncResult<out List<BoltUserAddress>>) {
        when (result) {
            is AsyncResult.Success -> {
                // Select delivery address: prefer default address → first address → consumer fallback
                val allSavedAddresses: List<BoltUserAddress> = result.value
                // Example: [A, B(default)] picks B, and [A, B] with no default picks A. An empty
                // list gives null and the blank fallback below.
                val rawAddress = allSavedAddresses.firstOrNull { it.isDefaultAddress } ?: allSavedAddresses.firstOrNull()
                val consumer = viewModel.viewState.value?.consumer
                val consumerEmail = consumer?.emails?.firstOrNull()?.address
                val consumerPhone = consumer?.phones?.firstOrNull()?.number
                // Prefer the consumer's email and phone; fill empty names from the consumer
                val deliveryAddress: BoltUserAddress = if (rawAddress != null) {
                    // An empty first or last name takes the consumer's. Email and phone are
                    // replaced whenever the consumer has one, even if the address has its own.
                    rawAddress.copy(
                        firstName = rawAddress.firstName.ifEmpty { consumer?.firstName.orEmpty() },
                        lastName = rawAddress.lastName.ifEmpty { consumer?.lastName.orEmpty() },
                        email = consumerEmail ?: rawAddress.email,
                        phone = consumerPhone ?: rawAddress.phone
                    )
                } else {
                    // With no saved address, only the consumer's contact details are set, and
                    // every location field is empty.
                    BoltUserAddress(
                        firstName = consumer?.firstName.orEmpty(),
                        lastName = consumer?.lastName.orEmpty(),
                        email = consumerEmail.orEmpty(),
                        phone = consumerPhone.orEmpty(),
                        country = "",
                        countryCode = "",
                        locality = "",
                        postalCode = "",
                        region = "",
                        streetAddressOne = ""
                    )
                }
                // The full list is stored unchanged next to the chosen address.
                viewModel.setState {
                    copy(
                        deliveryAddress = deliveryAddress,
                        savedAddress = allSavedAddresses
                    )
                }
            }
            is AsyncResult.Error -> viewModel._checkoutEvent.send(CheckoutEvent.ShowError(
                result.errorMsg ?: "Failed to load addresses"
            ))
            is AsyncResult.Loading -> { /* still loading; nothing to do */ }
        }
    }
}
