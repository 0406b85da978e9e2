/*
 * Tokenizes the card held in the view state through the token repository and reports each emitted
 * result to the view. Loading results only raise the loading flag, while success and error results
 * clear it and send a one-off view effect on the shared channel. The expiry date and postal code
 * in the success effect come from the state snapshot, not from the repository.
 */
package com.mirivo.checkout.features.payment.debitcredit

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.TokenRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

open class CheckoutDebitCreditPaymentViewModel @Inject constructor(
    private val tokenRepository: TokenRepository
) : DebitCreditPaymentViewModel() {

    /**
     * The state snapshot is read once, so edits made while the request runs are not included.
     */
    override fun tokenizeCard() = withState { creditCardModelState ->
        viewModelScope.launch {
            tokenRepository.tokenizeCreditCard(creditCardModelState.creditCardNumber, creditCardModelState.cvv).collect{ tokenizeCreditCardResource ->
                when (tokenizeCreditCardResource) {
                    is AsyncResult.Success -> {
                        // Loading is cleared before the success effect is sent.
                        setLoadingState(isLoading = false)
                        viewEffectChannel.send(
                            ViewEffect.TokenizeCreditCardSuccess(
                                BoltCreditCard.BoltTokenizeCreditCard(
                                    token = tokenizeCreditCardResource.value.token,
                                    bin = tokenizeCreditCardResource.value.bin,
                                    last4 = tokenizeCreditCardResource.value.last4,
                                    network = tokenizeCreditCardResource.value.network,
                                    expDate = convertExpDateToServerFormat(creditCardModelState.expDate),
                                    avsZipCode = creditCardModelState.postalCode
                                )
                            )
                        )
                    }
                    is AsyncResult.Error -> {
                        setLoadingState(isLoading = false)
                        // A null error message becomes an empty string, so the fail effect always
                        // carries text.
                        viewEffectChannel.send(ViewEffect.TokenizeCreditCardFail(tokenizeCreditCardResource.errorMsg ?: ""))
                    }
                    is AsyncResult.Loading -> {
                        setLoadingState(isLoading = true)
                    }
                }
            }
        }
    }

    // Turns an "MMYY" expiration date into the "20YY-MM" form the server expects.
    private fun convertExpDateToServerFormat(expDate: String): String{
        // For example, "0827" becomes "2027-08"; input shorter than four characters throws
        // StringIndexOutOfBoundsException.
        return "20${expDate.substring(2,4)}-${expDate.substring(0,2)}"
    }
}
