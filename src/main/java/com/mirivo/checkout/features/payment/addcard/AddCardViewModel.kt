/*
 * Adds a tokenized card to the account and reports progress through view state and one-shot
 * effects. savedNewCard launches a coroutine that collects the repository's result flow. Each
 * emission sets loading to true only while the result is Loading. A Success sends the saved card
 * into a channel that the UI reads as viewEffectFlow.
 */
package com.mirivo.checkout.features.payment.addcard

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.api.account.BoltAccountCreditCard
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.model.payment.TokenizedCreditCard
import com.mirivo.checkout.repository.AccountRepository
import com.mirivo.checkout.repository.AsyncResult
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class AddCardViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : BoltLiveDataStateViewModel<AddCardViewModel.AddCardViewState>(AddCardViewModel.AddCardViewState()) {

    internal sealed class ViewEffect {
        data class NewCardSaved(val boltAccountCreditCard: BoltAccountCreditCard) : ViewEffect()
    }

    internal data class AddCardViewState(
        val loading: Boolean = false,
        val overflowMenuSelectedPaymentMethod: BoltAccountCreditCard? = null,
        val savedPaymentMethods: List<BoltAccountCreditCard> = emptyList()
    )

    /**
     * Default rendezvous capacity: send suspends until a collector takes the effect, and
     * receiveAsFlow hands each effect to just one collector.
     */
    private val viewEffectChannel = Channel<ViewEffect>()
    val viewEffectFlow: Flow<ViewEffect> = viewEffectChannel.receiveAsFlow()

    fun savedNewCard(tokenizeCreditCard: TokenizedCreditCard) {
        viewModelScope.launch {
            accountRepository.addPaymentMethod(tokenizeCreditCard).collect { response ->
                setState { copy(loading = response is AsyncResult.Loading) }
                // Any other non-Loading result only clears loading and sends no effect.
                if (response is AsyncResult.Success) {
                    viewEffectChannel.send(ViewEffect.NewCardSaved(response.value))
                }
            }
        }
    }

}
