package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.api.account.CreditCardsResponse
import com.mirivo.checkout.model.payment.toSavedCreditCard
import com.mirivo.checkout.repository.AsyncResult

import kotlinx.coroutines.flow.FlowCollector

internal class AccountCreditCardsCollector(
    private val viewModel: BoltCheckoutViewModel
) : FlowCollector<AsyncResult<CreditCardsResponse>> {

    override suspend fun emit(value: AsyncResult<CreditCardsResponse>) {
        when (value) {
            is AsyncResult.Success -> {
                // The card flagged primary is preferred, otherwise the first card is used. An
                // empty list leaves checkoutTokenizeCreditCard null while savedPaymentMethods becomes empty.
                val savedCard = value.value.creditCards.firstOrNull { ccResponse ->
                    ccResponse.isPrimary
                } ?: value.value.creditCards.firstOrNull()
                viewModel.setState {
                    copy(
                        savedPaymentMethods = value.value.creditCards,
                        checkoutTokenizeCreditCard = savedCard?.toSavedCreditCard(),
                    )
                }
            }

            is AsyncResult.Loading -> {
            }

            is AsyncResult.Error -> {
                // Silent - no UI impact
            }
        }
    }
}
