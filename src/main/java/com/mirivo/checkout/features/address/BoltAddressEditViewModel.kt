package com.mirivo.checkout.features.address

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.repository.AccountRepository
import com.mirivo.checkout.repository.AsyncResult

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class BoltAddressEditViewModel(
    private val accountRepository: AccountRepository
) : ViewModel() {

    var isLoading by mutableStateOf(false)
        private set

    /**
     * This is a rendezvous channel, so each effect goes to a single collector once and is never
     * replayed to a later one.
     */
    private val _viewEffect = Channel<ViewEffect>()
    val viewEffect = _viewEffect.receiveAsFlow()

    fun updateLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    /**
     * Adds a new user address or updates an existing one through the account repository.
     *
     * @param userAddress The new user address to be added to the list or the updated user address.
     * @param isUpdatingExistingAddress If this flag is set to 'true', it indicates that this is an edit call to update
     * an existing user address. If this flag is set to 'false', it indicates that this is an add call to add a new
     * user address.
     */
    fun addNewAddressOrUpdateExistingAddress(
        userAddress: BoltUserAddress,
        isUpdatingExistingAddress: Boolean
    ) {
        // Collection stops when viewModelScope is cancelled at ViewModel clearing, dropping any
        // result still pending.
        viewModelScope.launch {
            val resultFlow: Flow<AsyncResult<BoltUserAddress>> = if (isUpdatingExistingAddress) {
                accountRepository.editAddress(userAddress)
            } else {
                accountRepository.addAddress(userAddress)
            }

            // Loading sets the flag and both outcomes clear it, but only success emits a view
            // effect.
            resultFlow.collect { result ->
                when (result) {
                    is AsyncResult.Loading -> updateLoading(true)
                    is AsyncResult.Success -> {
                        updateLoading(false)
                        val newAddress = result.value
                        // send suspends until the UI receives it, so further results wait behind
                        // an unconsumed effect.
                        _viewEffect.send(ViewEffect.AddOrUpdateAddressSuccess(newAddress))
                    }
                    is AsyncResult.Error -> updateLoading(false)
                }
            }
        }
    }

    sealed class ViewEffect {
        data class AddOrUpdateAddressSuccess(val newAddress: BoltUserAddress) : ViewEffect()
    }
}
