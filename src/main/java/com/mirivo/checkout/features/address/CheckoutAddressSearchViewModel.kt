/*
 * Debounces address search: each query goes into state at once, any pending lookup is cancelled,
 * and after a pause the repository's predictions become view rows with plain-text primary and
 * secondary lines.
 */
package com.mirivo.checkout.features.address

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.repository.CheckoutRepository
import com.mirivo.checkout.util.ui.getPrimaryAnnotatedText
import com.mirivo.checkout.util.ui.getSecondaryAnnotatedText
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CheckoutAddressSearchViewModel @Inject constructor(
    private val checkoutRepository: CheckoutRepository
) : AddressSearchViewModel() {

    private val debounceTime: Long = 200

    /**
     * Holds the current lookup so a newer query can cancel it; a cancel during the delay means
     * only the last query typed within 200 ms reaches the repository.
     */
    private var addressSuggestionJob: Job? = null

    override fun getSuggestedAddress(query: String) {
        setState { copy(query = query) }
        addressSuggestionJob?.cancel()
        addressSuggestionJob = viewModelScope.launch {
            delay(debounceTime)
            val result = checkoutRepository.getAddressPrediction(query)
            // The mapped list replaces earlier predictions wholesale, so an empty result clears
            // them.
            setState {
                copy(
                    predictions = result
                        .map {
                            AddressResultViewState(
                                placeId = it.placeId,
                                primaryText = getPrimaryAnnotatedText(it).toString(),
                                secondaryText = getSecondaryAnnotatedText(it).toString()
                            )
                        }
                )
            }
        }
    }
}
