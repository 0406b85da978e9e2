/*
 * Holds the state of a card-entry form and turns valid input into a tokenized card. Each field has
 * an update method, which stores the text and can only clear an error that is already shown, and a
 * validate method, which sets the error flag from the field's validity. After either, the
 * save-button flag is recomputed from all four fields. maybeSaveCreditCard validates every field
 * and then either tokenizes through TokenRepository or emits ValidationFailed. Persistent form
 * data lives in the view state, while one-off events go through a channel read as a flow.
 */
package com.mirivo.checkout.features.payment.debitcredit

import androidx.lifecycle.viewModelScope

import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.model.payment.BoltCreditCardType
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.TokenRepository
import com.mirivo.checkout.util.BoltCreditCardUtils.isCardNumberValid
import com.mirivo.checkout.util.BoltCreditCardUtils.isCvvValid
import com.mirivo.checkout.util.BoltCreditCardUtils.isExpDateValid
import com.mirivo.checkout.util.BoltCreditCardUtils.toCreditCardType
import com.mirivo.checkout.util.PostalCodeUtils.trimPostalCodeInput
import com.mirivo.checkout.util.PostalCodeUtils.validPostalCode

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

internal class BoltDebitCreditPaymentViewModel(private val tokenRepository: TokenRepository) : BoltLiveDataStateViewModel<BoltDebitCreditPaymentViewModel.BoltCheckoutPaymentViewState>(
    BoltCheckoutPaymentViewState()
) {

    /**
     * One-off events for the screen, kept out of the state so they are not replayed when the state
     * is observed again.
     */
    sealed class ViewEffect {
        class TokenizeCreditCardSuccess(val tokenizeCreditCard: BoltCreditCard.BoltTokenizeCreditCard) : ViewEffect()
        class TokenizeCreditCardFail(val errorMsg: String) : ViewEffect()
        data class LoadingStateChange(val isLoading: Boolean) : ViewEffect()
        object ValidationFailed : ViewEffect()
    }

    /**
     * A Channel built with no capacity is a rendezvous channel, so each send suspends until the
     * collector takes the effect; receiveAsFlow delivers each effect to only one collector.
     */
    private val viewEffectChannel = Channel<ViewEffect>()
    val viewEffectFlow = viewEffectChannel.receiveAsFlow()

    data class BoltCheckoutPaymentViewState(
        val creditCardNumber: String = "",
        val hasCreditCardNumberError: Boolean = false,
        val creditCardType: BoltCreditCardType = BoltCreditCardType.INVALID,
        val debitCreditInformationType: DebitCreditInformationType = DebitCreditInformationType.EXPIRATION_DATE,
        val expDate: String = "",
        val hasExpDateError: Boolean = false,
        val cvv: String = "",
        val hasCVVError: Boolean = false,
        val shouldValidateCVV: Boolean = false,
        val selectedCountry: Country = Country.UNITED_STATES,
        val postalCode: String = "",
        val hasPostalCodeError: Boolean = false,
        val shouldEnableSaveButton: Boolean = false,
        val isLoading: Boolean = false
    )

    /**
     * Sets the information type and card type directly, without re-running any validation or the
     * save-button check.
     */
    fun updateCreditCardInfo(
        debitCreditInformationType: DebitCreditInformationType,
        creditCardType: BoltCreditCardType
    ) {
        setState {
            copy(
                debitCreditInformationType = debitCreditInformationType,
                creditCardType = creditCardType
            )
        }
    }

    /********** Start Card Number ***********/
    // update card number & reset the error state when user types input.
    fun updateCreditCardNumber(creditCardNumber: String) {
        setState {
            // The card type is re-derived from the number on every keystroke, so later CVV checks
            // use the type matching the current prefix.
            val newCreditCardType = creditCardNumber.toCreditCardType()
            // Only reset error state after validate failed once.
            val hasCreditCardNumberError =
                hasCreditCardNumberError && !creditCardNumber.isCardNumberValid(newCreditCardType)
            copy(
                creditCardNumber = creditCardNumber,
                hasCreditCardNumberError = hasCreditCardNumberError,
                creditCardType = newCreditCardType
            )
        }

        // update cvv based on the card type
        withState {
            // shouldValidateCVV only becomes true once validateCVV has run, so an untouched CVV
            // field is not flagged just because the card type changed.
            if (it.shouldValidateCVV) {
                validateCVV()
            }
            resetSaveButtonEnableState()
        }
    }

    // set the error state after user stops typing on the number field.
    fun validateCreditCard() {
        setState {
            copy(hasCreditCardNumberError =
                !creditCardNumber.isCardNumberValid(cardType = creditCardType)
            )
        }
        // Runs after the error flag is written, so the save button reflects the new error state.
        resetSaveButtonEnableState()
    }
    /********** End Card Number ***********/

    /********** Start Expiration Date ***********/
    // update expiration date and resets the error state
    fun updateExpDate(expDate: String) {
        setState {
            // An error can be cleared here but never raised: if the error is shown and the new
            // text is valid it becomes false, and if no error is shown it stays false.
            val hasExpDateError = hasExpDateError && !expDate.isExpDateValid()
            copy(expDate = expDate, hasExpDateError = hasExpDateError)
        }
        resetSaveButtonEnableState()
    }

    // only validate when user stop focus expiration date field.
    fun validateExpDate() {
        setState {
            copy(hasExpDateError = !expDate.isExpDateValid()
            )
        }
        resetSaveButtonEnableState()
    }
    /********** End Expiration Date ***********/


    /********** Start CVV ***********/
    // update CVV and resets the error state
    fun updateCVV(cvv: String) {
        setState {
            val hasCVVError =
                hasCVVError && !cvv.isCvvValid(creditCardType)
            copy(cvv = cvv, hasCVVError = hasCVVError)
        }
        resetSaveButtonEnableState()
    }

    // only validate CVV when writer stop focus this input field
    fun validateCVV() {
        // Besides setting the error, this marks the CVV as checked, which makes later card-number
        // edits re-validate it.
        setState {
            copy(
                hasCVVError =
                !cvv.isCvvValid(creditCardType),
                shouldValidateCVV = true
            )
        }
        resetSaveButtonEnableState()
    }
    /********** End CVV ***********/

    /********** Start Postal Code && Country ***********/
    fun updateSelectedCountry(country: Country) {
        setState { copy(selectedCountry = country) }
        // Postal-code validity depends on the country, so a code already entered is re-checked
        // against the newly selected country; an empty code is left alone so it is not flagged
        // early.
        withState {
            if (it.postalCode.isNotEmpty()) {
                validatePostalCode()
            }
        }
        resetSaveButtonEnableState()
    }

    // update postal code and resets the error state
    fun updatePostalCode(postalCode: String) {
        setState {
            // Trimming depends on the country read from the current state, so the stored code is
            // always shaped for the selected country.
            val newPostalCode = postalCode.trimPostalCodeInput(selectedCountry)
            copy(
                postalCode = newPostalCode,
                hasPostalCodeError = hasPostalCodeError && !newPostalCode.validPostalCode(
                    selectedCountry
                )
            )
        }
        resetSaveButtonEnableState()
    }

    // only validate when user stop focus postal code field.
    fun validatePostalCode() {
        setState {
            copy(hasPostalCodeError = !postalCode.validPostalCode(selectedCountry))
        }
        resetSaveButtonEnableState()
    }
    /********** End Postal Code && Country ***********/

    private fun resetSaveButtonEnableState() : Boolean {
        // The result is the value computed inside the setState lambda; it stays false only if that
        // lambda does not run.
        var shouldEnableSaveButton = false
        setState {
            // Saving needs every field non-empty and no error shown; for example, a valid number,
            // date and CVV with an empty postal code still gives false.
            shouldEnableSaveButton =
                (creditCardNumber.isNotEmpty() && expDate.isNotEmpty() && cvv.isNotEmpty() && postalCode.isNotEmpty()) &&
                        (!hasCreditCardNumberError && !hasExpDateError && !hasCVVError && !hasPostalCodeError)
            copy(shouldEnableSaveButton = shouldEnableSaveButton)
        }
        return shouldEnableSaveButton
    }

    private fun convertExpDateToServerFormat(expDate: String): String {
        // Expects an expiry of the form MMYY with no separator; for example, "0527" becomes "20" +
        // "27" + "-" + "05", that is "2027-05".
        return "20${expDate.substring(2, 4)}-${expDate.substring(0, 2)}"
    }

    /********** Save Credit Card and Tokenize ***********/
    fun maybeSaveCreditCard() {
        // All four validations run first, so fields the user never left still get their error
        // flags set before the save decision is read.
        validateCreditCard()
        validateExpDate()
        validateCVV()
        validatePostalCode()

        val shouldEnableSaveButton = resetSaveButtonEnableState()
        if (shouldEnableSaveButton) {
           tokenizeCard()
        } else {
            // send can suspend until the effect is collected, so it is launched in the view-model
            // scope instead of being called directly.
            viewModelScope.launch {
                viewEffectChannel.send(ViewEffect.ValidationFailed)
            }
        }
    }

    private fun tokenizeCard() {
            // The state is captured once, so the expiry date and postal code in the result come
            // from the same snapshot as the number and CVV that were sent.
            withState { state ->
            viewModelScope.launch {
                tokenRepository.tokenizeCreditCard(state.creditCardNumber, state.cvv).collect {
                    // Each emission from the repository flow updates the loading flag; only Error
                    // and Success also send a result effect.
                    when(it) {
                        is AsyncResult.Error -> {
                            setLoadingState(false)
                            viewEffectChannel.send(
                                ViewEffect.TokenizeCreditCardFail(it.errorMsg ?: "")
                            )
                        }
                        is AsyncResult.Loading -> setLoadingState(true)
                        is AsyncResult.Success -> {
                            setLoadingState(false)
                            viewEffectChannel.send(ViewEffect.TokenizeCreditCardSuccess(
                                BoltCreditCard.BoltTokenizeCreditCard(
                                    token = it.value.token,
                                    bin = it.value.bin,
                                    last4 = it.value.last4,
                                    network = it.value.network,
                                    expirationDate = convertExpDateToServerFormat(state.expDate),
                                    postalCode = state.postalCode
                                )
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     * Loading is reported twice: once in the state for anything that observes it, and once as an
     * effect for one-off handling.
     */
    private fun setLoadingState(isLoading : Boolean) {
        setState { copy(isLoading = isLoading) }
        viewModelScope.launch {
            viewEffectChannel.send(ViewEffect.LoadingStateChange(isLoading))
        }
    }
    /********** End Credit Card and Tokenize ***********/
}
