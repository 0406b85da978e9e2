/*
 * Holds the form state for entering a debit or credit card and decides when that card may be
 * tokenized. The card number, expiry date, CVV and postal code each have an update method and a
 * validate method. The update method stores the input and can only clear an existing error. The
 * validate method sets or clears the error outright. After every change the save-button flag is
 * recomputed from the fields and their error flags. maybeSaveCreditCard validates every field and
 * calls the subclass's tokenizeCard only if that flag ends up true. One-off events travel through
 * a channel exposed as a flow, apart from the state.
 */
package com.mirivo.checkout.features.payment.debitcredit

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.model.payment.BoltCreditCardType
import com.mirivo.checkout.util.BoltCreditCardUtils
import com.mirivo.checkout.util.PostalCodeUtils
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal abstract class DebitCreditPaymentViewModel :
    BoltLiveDataStateViewModel<DebitCreditPaymentViewModel.BoltCheckoutPaymentViewState>(
        BoltCheckoutPaymentViewState()
    ) {

    /**
     * All error flags start false, so an untouched form shows no errors; the save button stays
     * disabled anyway because the empty fields fail the non-empty check.
     */
    data class BoltCheckoutPaymentViewState(
        val creditCardNumber: UnformattedCreditCardNumber = "",
        val maskedCardNumber: String? = null,
        val hasCreditCardNumberError: Boolean = false,
        val creditCardType: BoltCreditCardType = BoltCreditCardType.INVALID,
        val debitCreditInformationType: DebitCreditInformationType = DebitCreditInformationType.EXPIRATION_DATE,
        val expDate: String = "",
        val hasExpDateError: Boolean = false,
        val cvv: String = "", // credit card verification value
        val hasCVVError: Boolean = false,
        val shouldValidateCVV: Boolean = false, // set once the CVV has been validated, so later card number changes revalidate it
        val selectedCountry: Country = Country.UNITED_STATES,
        val postalCode: String = "",
        val hasPostalCodeError: Boolean = false,
        val shouldEnableSaveButton: Boolean = false,

        val isLoading: Boolean = false,
    )

    /**
     * A default Channel is rendezvous, so each send suspends until a collector of viewEffectFlow
     * takes the effect, and receiveAsFlow hands each effect to one collector only.
     */
    protected val viewEffectChannel = Channel<ViewEffect>()
    val viewEffectFlow = viewEffectChannel.receiveAsFlow()

    sealed class ViewEffect {
        data class LoadingStateChange(
            val isLoading: Boolean,
        ) : ViewEffect()

        class TokenizeCreditCardSuccess(val tokenizeCreditCard: BoltCreditCard.BoltTokenizeCreditCard) : ViewEffect()
        class TokenizeCreditCardFail(val errorMsg: String) : ViewEffect()
    }

    /**
     * Sets the card type without revalidating any field; a later updateCreditCardNumber replaces
     * this type with the one derived from the number.
     */
    fun updateCreditCardInfo(debitCreditInformationType: DebitCreditInformationType, creditCardType: BoltCreditCardType) {
        setState {
            copy(
                creditCardType = creditCardType,
                debitCreditInformationType = debitCreditInformationType
            )
        }
    }

    fun updateCreditCardNumber(creditCardNumber: UnformattedCreditCardNumber) {
        setState {
            // The type is derived from the new number first, so the live check below validates the
            // number against its own type.
            val newCreditCardType = BoltCreditCardUtils.toCreditCardType(creditCardNumber)

            // The number error can only turn from true to false here; if no error was showing, an
            // invalid number still shows none until validateCreditCard runs.
            copy(
                creditCardNumber = creditCardNumber,
                // If an error exists still, perform live validation
                hasCreditCardNumberError = hasCreditCardNumberError &&
                        !BoltCreditCardUtils.isCardNumberValid(creditCardNumber, newCreditCardType),
                creditCardType = newCreditCardType,
            )
        }

        // isCvvValid takes the card type, so a CVV that passed for the old type may fail for the
        // new one; it is rechecked only once validateCVV has run before.
        withState {
            // User has modified the credit card number, so we need to revalidate the CVV field
            if (it.shouldValidateCVV) {
                validateCVV()
            }

            resetSaveButtonEnableState()
        }
    }

    /**
     * Unlike the update methods, this can raise the error, so it is the step that first flags a
     * bad number.
     */
    fun validateCreditCard() {
        setState {
            copy(
                hasCreditCardNumberError = !BoltCreditCardUtils.isCardNumberValid(creditCardNumber, creditCardType)
            )
        }
        resetSaveButtonEnableState()
    }

    fun updateExpDate(expDate: String) {
        setState {
            copy(
                expDate = expDate,
                // If an error exists still, perform live validation
                hasExpDateError = hasExpDateError && !BoltCreditCardUtils.isExpDateValid(expDate)
            )
        }
        resetSaveButtonEnableState()
    }

    fun validateExpDate() {
        setState {
            copy(
                hasExpDateError = !BoltCreditCardUtils.isExpDateValid(expDate)
            )
        }
        resetSaveButtonEnableState()
    }

    fun updateCVV(cvv: String) {
        setState {
            copy(
                cvv = cvv,
                // If an error exists still, perform live validation
                hasCVVError = hasCVVError && !BoltCreditCardUtils.isCvvValid(cvv, creditCardType)
            )
        }
        resetSaveButtonEnableState()
    }

    fun validateCVV() {
        setState {
            copy(
                hasCVVError = !BoltCreditCardUtils.isCvvValid(cvv, creditCardType),
                shouldValidateCVV = true
            )
        }
        resetSaveButtonEnableState()
    }

    /**
     * The postal code rules depend on the country, so a code that was valid before may become
     * invalid after the country changes.
     */
    fun updateSelectedCountry(country: Country) {
        setState { copy(selectedCountry = country) }

        // Check postal code when changing countries if postal code is currently set
        withState {
            // An empty postal code is skipped so that switching country doesn't flag a field the
            // user hasn't filled in yet.
            if (it.postalCode.isNotEmpty()) {
                validatePostalCode()
            }
        }
        resetSaveButtonEnableState()
    }

    fun updatePostalCode(postalCode: String) {
        setState {
            // The input is trimmed for the selected country before it is stored and checked, so
            // the state never holds the untrimmed text.
            val newPostalCode =
                PostalCodeUtils.trimPostalCodeInput(postalCode, selectedCountry)

            copy(
                postalCode = newPostalCode,
                hasPostalCodeError = hasPostalCodeError && !PostalCodeUtils.validPostalCode(newPostalCode, selectedCountry)
            )
        }
        resetSaveButtonEnableState()
    }

    fun validatePostalCode() {
        setState {
            copy(
                hasPostalCodeError = !PostalCodeUtils.validPostalCode(postalCode, selectedCountry)
            )
        }
        resetSaveButtonEnableState()
    }

    /**
     * Update the save button to make it enabled / disabled.
     *
     * This will return the result computed from within a lambda, so this might seem slightly unintuitive.
     * But we need a way for the save handler to check the save button's enabled state.
     */
    private fun resetSaveButtonEnableState(): Boolean {
        var shouldEnableSaveButton = false

        setState {
            val areAllFieldsNonEmpty = creditCardNumber.isNotEmpty() &&
                    expDate.isNotEmpty() &&
                    cvv.isNotEmpty() &&
                    postalCode.isNotEmpty()

            val areAllFieldsValid = !hasCreditCardNumberError &&
                    !hasExpDateError &&
                    !hasCVVError &&
                    !hasPostalCodeError

            // Example: all four fields are filled but hasExpDateError is true, so
            // areAllFieldsValid is false and the button is disabled.
            shouldEnableSaveButton = areAllFieldsNonEmpty && areAllFieldsValid

            copy(shouldEnableSaveButton = shouldEnableSaveButton)
        }

        return shouldEnableSaveButton
    }

    /**
     * Running every validator first surfaces errors for fields the user never left, so untouched
     * invalid input blocks the save.
     */
    fun maybeSaveCreditCard() {
        // Check all fields once more before attempting the save; will update UI accordingly for any validation errors
        validateCreditCard()
        validateExpDate()
        // Besides checking the CVV, this sets shouldValidateCVV, so later card number edits
        // recheck the CVV.
        validateCVV()
        validatePostalCode()

        // The returned flag reflects the state after all four validators ran, so tokenizeCard runs
        // only for a complete, error-free form.
        if (resetSaveButtonEnableState()) {
            tokenizeCard()
        }
    }

    protected abstract fun tokenizeCard()

    /**
     * Updates the state flag and also emits an effect; the send is launched in viewModelScope
     * because a rendezvous send suspends until collected.
     */
    protected fun setLoadingState(isLoading: Boolean) {
        setState { copy(isLoading = isLoading) }
        viewModelScope.launch {
            viewEffectChannel.send(ViewEffect.LoadingStateChange(isLoading))
        }
    }
}
