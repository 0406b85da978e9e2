/*
 * Holds the saved-address screen state and drives it. fetchSavedAddress and deleteAddress launch
 * repository flows in viewModelScope and hand them to collector classes, which call back into
 * setState, setLoadingState and the effect channel. Lasting data such as the list, the selection
 * and the error message lives in the state object. One-off events such as loading changes, delete
 * errors and the address chosen on continue go through a channel exposed as a flow.
 */
package com.mirivo.checkout.features.address

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.repository.AccountRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class SavedAddressesListViewModel(
    private val accountRepository: AccountRepository,
) : BoltLiveDataStateViewModel<SavedAddressesListViewModel.SavedAddressesListViewState>(
    SavedAddressesListViewState()
) {
    /**
     * A default Channel() has no buffer, so each send suspends until viewEffectFlow's collector
     * receives it; every sender in this code sends from a launched coroutine.
     */
    internal val viewEffectChannel = Channel<ViewEffect>()
    /**
     * receiveAsFlow hands each effect to only one collector, even if several collect it.
     */
    val viewEffectFlow: Flow<ViewEffect> = viewEffectChannel.receiveAsFlow()

    data class SavedAddressesListViewState(
        val selectedAddress: BoltUserAddress? = null,
        val addressesList: MutableList<BoltUserAddress> = mutableListOf(),
        val isLoading: Boolean = false,
        val errorMessage: String? = null
    )

    sealed class ViewEffect {
        data class LoadingStateChange(val isLoading: Boolean) : ViewEffect()
        data class OnAddressSaved(val boltUserAddress: BoltUserAddress) : ViewEffect()
        data class Error(val message: String?) : ViewEffect()
    }

    fun fetchSavedAddress(preSelectedAddressId: String?) {
        viewModelScope.launch {
            accountRepository.fetchShippingAddresses()
                .collect(SavedAddressesCollector(this@SavedAddressesListViewModel, preSelectedAddressId))
        }
    }

    fun deleteAddress(deletedAddress: BoltUserAddress) = withState { state ->
        viewModelScope.launch {
            // An address with a null id is not deleted, and no loading or error effect follows.
            deletedAddress.id?.let {
                accountRepository.deleteAddress(it).collect(
                    DeleteAddressCollector(state, deletedAddress, this@SavedAddressesListViewModel)
                )
            }
        }
    }

    fun selectAddress(newSelectedAddress: BoltUserAddress) {
        setState {
            copy(selectedAddress = newSelectedAddress)
        }
    }

    fun onContinue() = withState { state ->
        viewModelScope.launch {
            // With no selected address, continuing sends nothing.
            state.selectedAddress?.let {
                viewEffectChannel.send(ViewEffect.OnAddressSaved(it))
            }
        }
    }

    internal fun setLoadingState(isLoading: Boolean) {
        setState {
            copy(isLoading = isLoading)
        }
        viewModelScope.launch {
            viewEffectChannel.send(ViewEffect.LoadingStateChange(isLoading))
        }
    }

}
