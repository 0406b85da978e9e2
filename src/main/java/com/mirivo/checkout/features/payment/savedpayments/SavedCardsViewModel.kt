/*
 * Holds the saved-card screen state and emits one-shot effects through a channel that is exposed
 * as a flow. The state covers the account's cards, the card chosen for payment and the card whose
 * overflow menu is open. refreshPaymentMethods reloads cards from the account repository.
 * removePaymentMethod deletes the card recorded by onOpenOverflowMenu, so that call must come
 * first. Loading and error results leave state unchanged.
 */
package com.mirivo.checkout.features.payment.savedpayments

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.api.account.BoltAccountCreditCard
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.model.payment.matches
import com.mirivo.checkout.repository.AccountRepository
import com.mirivo.checkout.repository.AsyncResult
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class SavedCardsViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
) : BoltLiveDataStateViewModel<SavedCardsViewModel.SavedCardsViewState>(SavedCardsViewModel.SavedCardsViewState()) {

    /**
     * The default rendezvous channel suspends each send until a collector receives it, and
     * receiveAsFlow hands each effect to only one collector.
     */
    private val viewEffectChannel = Channel<ViewEffect>()
    val viewEffectFlow = viewEffectChannel.receiveAsFlow()

    fun clearSelection() {
        setState { it.copy(selectedCard = null) }
    }

    fun refreshPaymentMethods(preSelectedCard: BoltCreditCard? = null) {
        viewModelScope.launch {
            accountRepository.fetchAccount().collect { accountResult ->
                if (accountResult is AsyncResult.Success) {
                    setState { state ->
                        val paymentMethods = accountResult().paymentMethods

                        // The effect fires only when a non-empty earlier list differs from the
                        // fetched one, so the first load from an empty list emits nothing. Because
                        // send suspends, it runs in its own coroutine rather than inside the
                        // reducer.
                        if (state.savedCards.isNotEmpty() && state.savedCards != paymentMethods) {
                            viewModelScope.launch {
                                viewEffectChannel.send(ViewEffect.NewCardSaved)
                            }
                        }

                        // The selection is recomputed on every refresh. It stays null unless
                        // preSelectedCard matches a fetched card, so a refresh with no argument
                        // clears it.
                        state.copy(
                            savedCards = paymentMethods,
                            selectedCard = paymentMethods.find {
                                preSelectedCard != null && preSelectedCard.matches(it)
                            }
                        )
                    }
                }
            }
        }
    }

    fun savedPaymentMethodSelected(creditCard: BoltAccountCreditCard) {
        setState { it.copy(selectedCard = creditCard) }
    }

    fun onOpenOverflowMenu(selectedPaymentMethod: BoltAccountCreditCard) {
        setState { it.copy(overflowMenuSelectedPaymentMethod = selectedPaymentMethod) }
    }

    /**
     * Does nothing when no overflow-menu card has been recorded.
     */
    fun removePaymentMethod() = withState {
        if (it.overflowMenuSelectedPaymentMethod != null) {
            viewModelScope.launch {
                accountRepository.deletePaymentMethod(it.overflowMenuSelectedPaymentMethod)
                    .collect { result ->
                        when (result) {
                            AsyncResult.Loading -> {}
                            is AsyncResult.Success -> {
                                // Taken from the state snapshot captured when removal started, not
                                // from the latest state.
                                val removed = it.overflowMenuSelectedPaymentMethod
                                // filterNot drops every entry equal to the removed card. The
                                // selection is cleared only if it was that card.
                                setState { state ->
                                    state.copy(
                                        savedCards = state.savedCards.filterNot { card -> card == removed },
                                        selectedCard = state.selectedCard?.takeIf { card -> card != removed },
                                        overflowMenuSelectedPaymentMethod = null,
                                    )
                                }
                                // Sent after the state update, so a collector reacting to the
                                // effect already sees the shortened list.
                                viewEffectChannel.send(ViewEffect.PaymentMethodRemoved)
                            }
                            is AsyncResult.Error -> {
                            }
                        }
                    }
            }
        }
    }

    data class SavedCardsViewState(
        val selectedCard: BoltAccountCreditCard? = null,
        val overflowMenuSelectedPaymentMethod: BoltAccountCreditCard? = null,
        val savedCards: List<BoltAccountCreditCard> = emptyList(),
    )

    sealed class ViewEffect {
        object PaymentMethodRemoved : ViewEffect()
        object NewCardSaved : ViewEffect()
    }
}
