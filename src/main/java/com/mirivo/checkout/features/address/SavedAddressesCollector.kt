/*
 * Applies each result of the saved-address fetch to the view model. Loading sets the loading flag.
 * An error clears the flag and stores a message in state. Success stores the list and picks the
 * selected address by id.
 */
package com.mirivo.checkout.features.address

import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.repository.AsyncResult
import kotlinx.coroutines.flow.FlowCollector

internal class SavedAddressesCollector(
    private val viewModel: SavedAddressesListViewModel,
    private val preSelectedAddressId: String?,
) : FlowCollector<AsyncResult<List<BoltUserAddress>>> {
    override suspend fun emit(result: AsyncResult<List<BoltUserAddress>>) {
        when (result) {
            is AsyncResult.Success -> {
                // The list is copied into a mutable one because the state holds a MutableList,
                // which DeleteAddressCollector later edits in place.
                val addressList = result.value.toMutableList()
                // A null preSelectedAddressId matches only an address whose id is also null.
                val selectedAddress = addressList.firstOrNull {
                    it.id == preSelectedAddressId
                }
                viewModel.setState {
                    copy(
                        // Fall back to the first address when the preselected one is not found
                        selectedAddress = selectedAddress ?: addressList.firstOrNull(),
                        addressesList = addressList
                    )
                }
                viewModel.setLoadingState(false)
            }
            is AsyncResult.Error -> {
                viewModel.setLoadingState(false)
                viewModel.setState {
                    copy(errorMessage = result.errorMsg ?: "Failed to load addresses")
                }
            }
            is AsyncResult.Loading -> {
                viewModel.setLoadingState(true)
            }
        }
    }
}
