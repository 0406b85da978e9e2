/*
 * Turns each result of an address-deletion flow into view model updates. On success it removes the
 * address from the list in the state object that deleteAddress passed in, picks a new selection
 * and writes both back. On error it clears loading and sends an Error effect, and while loading it
 * turns the loading flag on.
 */
package com.mirivo.checkout.features.address

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.repository.AsyncResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class DeleteAddressCollector(
    private val state: SavedAddressesListViewModel.SavedAddressesListViewState,
    private val deletedAddress: BoltUserAddress,
    private val viewModel: SavedAddressesListViewModel,
) : FlowCollector<AsyncResult<Boolean>> {
    override suspend fun emit(result: AsyncResult<Boolean>) {
        when (result) {
            is AsyncResult.Success -> {
                val addressesList = state.addressesList
                addressesList.remove(deletedAddress)
                // Move the selection to the first remaining address if the selected one was deleted
                val newSelectedAddress = if (state.selectedAddress == deletedAddress) {
                    // If the deleted address was the last one, the selection becomes null.
                    addressesList.firstOrNull()
                } else {
                    state.selectedAddress
                }
                viewModel.setState {
                    copy(selectedAddress = newSelectedAddress, addressesList = addressesList)
                }
                viewModel.setLoadingState(false)
            }
            is AsyncResult.Error -> {
                viewModel.setLoadingState(false)
                // A Channel() send suspends until a collector takes the effect, so it runs in its
                // own coroutine instead of blocking this collector.
                viewModel.viewModelScope.launch {
                    viewModel.viewEffectChannel.send(
                        SavedAddressesListViewModel.ViewEffect.Error(
                            result.errorMsg ?: "Failed to delete address"
                        )
                    )
                }
            }
            is AsyncResult.Loading -> {
                viewModel.setLoadingState(true)
            }
        }
    }
}
