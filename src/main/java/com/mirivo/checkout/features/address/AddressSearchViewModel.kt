/*
 * Keeps an address search query and its suggestions in observable view state, fetching suggestions
 * from the checkout repository. A typed query waits briefly before looking up, and drilling into a
 * container reuses the stored query. Both paths share one job slot, so starting either cancels the
 * other.
 */
package com.mirivo.checkout.features.address

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.api.loqate.LoqateSuggestion
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.repository.CheckoutRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AddressSearchViewModel(
    private val checkoutRepository: CheckoutRepository
) : BoltLiveDataStateViewModel<AddressSearchViewModel.AddressSearchViewState>(
    AddressSearchViewState()
) {

    private val debounceTime = 200L
    private val minQueryLength = 3
    private var addressSuggestionJob: Job? = null

    /**
     * Records every query, even short ones; typing "ab" empties the suggestions with no lookup.
     */
    fun getSuggestedAddress(query: String) {
        setState { copy(query = query) }

        // Cancelling before the length check stops an older, longer query's pending result from
        // refilling the cleared list.
        addressSuggestionJob?.cancel()

        if (query.length < minQueryLength) {
            setState { copy(suggestions = emptyList()) }
            return
        }

        // Debounce: a newer query cancels this job before the lookup starts
        addressSuggestionJob = viewModelScope.launch {
            delay(debounceTime)
            val suggestions = checkoutRepository.getAddressSuggestions(query = query)
            setState { copy(suggestions = suggestions) }
        }
    }

    fun drillDownContainer(containerId: String) {
        addressSuggestionJob?.cancel()

        addressSuggestionJob = viewModelScope.launch {
            // Uses the last stored query, or an empty one if the state holds no value.
            val query = viewState.value?.query ?: ""
            val suggestions = checkoutRepository.getAddressSuggestions(query = query, container = containerId)
            setState { copy(suggestions = suggestions) }
        }
    }

    data class AddressSearchViewState(
        val query: String = "",
        val suggestions: List<LoqateSuggestion> = emptyList()
    )
}
