/*
 * Drives a shipping address form. Every field lives in one immutable view state that is replaced
 * through copies passed to setState, and one-shot outcomes go to the screen through a channel
 * exposed as a flow. Typing in the street field starts debounced suggestion lookups, and each new
 * keystroke, container selection or dismissal cancels the pending one. Picking a suggestion
 * fetches its details and fills the street, city, postal code, country and province fields in one
 * update. Submitting first checks the field errors, then builds an address from a state snapshot
 * and collects the repository's verification flow, turning its results into loading events and at
 * most one outcome effect.
 */
package com.mirivo.checkout.features.address

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.api.addresses.AddressVerificationResult
import com.mirivo.checkout.api.loqate.LoqateSuggestion
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.CanadianProvince
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.Province
import com.mirivo.checkout.model.UnitedStatesState
import com.mirivo.checkout.model.countryNameToCountry
import com.mirivo.checkout.model.provinceNameToProvince
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.CheckoutRepository
import com.mirivo.checkout.util.PostalCodeUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Takes its starting state from a default BoltAddressViewState, which is an empty form with the
 * United States province list.
 */
internal class AddressViewModel(
    private val checkoutRepository: CheckoutRepository
) : BoltLiveDataStateViewModel<AddressViewModel.BoltAddressViewState>(BoltAddressViewState()) {

    /**
     * Holds the current suggestion coroutine so that onStreetAddressChanged, onContainerSelected
     * and dismissSuggestions can cancel it before starting a new lookup or clearing the list.
     */
    private var addressSuggestionJob: Job? = null

    /**
     * A keystroke within 200 ms of the previous one cancels the earlier job while it is still in
     * delay, so only the final text reaches the repository.
     */
    private val suggestionDebounceMs = 200L
    /**
     * Queries shorter than this clear the list instead of searching, e.g. "12" clears it and "12 "
     * (three characters) searches.
     */
    private val minQueryLength = 3
    /**
     * At most five suggestions are kept. showAddressSuggestions is decided from the untrimmed
     * result, so any non-empty result shows the list.
     */
    private val maxSuggestions = 5

    /**
     * initialAddress keeps the prefilled address so that its id, email and phone can be copied
     * onto the addresses built during verification.
     */
    data class BoltAddressViewState(
        val firstName: BoltShippingFormFieldState.FirstName = BoltShippingFormFieldState.FirstName(),
        val lastName: BoltShippingFormFieldState.LastName = BoltShippingFormFieldState.LastName(),
        val streetAddress: BoltShippingFormFieldState.StreetAddress = BoltShippingFormFieldState.StreetAddress(),
        val aprBuildingFloor: BoltShippingFormFieldState.AprBuildingFloor = BoltShippingFormFieldState.AprBuildingFloor(),
        val postalCode: BoltShippingFormFieldState.PostalCode = BoltShippingFormFieldState.PostalCode(),
        val city: BoltShippingFormFieldState.City = BoltShippingFormFieldState.City(),
        val province: BoltShippingFormFieldState.ProvinceField = BoltShippingFormFieldState.ProvinceField(country = Country.UNITED_STATES),
        val country: BoltShippingFormFieldState.CountryField = BoltShippingFormFieldState.CountryField(),
        val initialAddress: BoltUserAddress? = null,
        val showFormFieldInputErrors: Boolean = false,
        val isShippingAddressUnavailable: Boolean = false,
        val isLoading: Boolean = false,
        val addressSuggestions: List<LoqateSuggestion> = emptyList(),
        val showAddressSuggestions: Boolean = false
    )

    /**
     * Events the screen handles once, sent through viewEffectChannel rather than kept in the view
     * state.
     */
    sealed class ViewEffect {
        data class AddressValidationSuccess(
            val verifiedDeliveryAddress: BoltUserAddress
        ) : ViewEffect()

        object AddressValidationFailed : ViewEffect()

        /**
         * Sent when verification reports DELIVERABLE with corrected set, and carries both the
         * typed address and the verified version.
         */
        data class AddressCorrected(
            val inputtedAddress: BoltUserAddress,
            val verifiedDeliveryAddress: BoltUserAddress
        ) : ViewEffect()

        /**
         * The verification API found the address deliverable, but with issues.
         */
        data class AddressDeliverableIssue(
            val result: AddressVerificationResult,
            val correctedAddress: BoltUserAddress?,
            val inputtedAddress: BoltUserAddress
        ) : ViewEffect()

        /**
         * Sent after an undeliverable result, once the fields are flagged as unavailable.
         */
        object AddressUndeliverableBlocked : ViewEffect()

        /**
         * Sent whenever the response sets disableForPoBox, whatever its verification result.
         */
        object AddressPoBoxBlocked : ViewEffect()

        /**
         * Mirrors the isLoading flag in the state and is sent only from setLoadingState.
         */
        data class LoadingStateChange(val isLoading: Boolean) : ViewEffect()
    }

    /**
     * A Channel() with no capacity is a rendezvous channel, so send suspends until the screen
     * receives it, which is why every send here runs inside a launched coroutine. Through
     * receiveAsFlow, each event reaches only one collector.
     */
    private val viewEffectChannel = Channel<ViewEffect>()
    val viewEffectFlow = viewEffectChannel.receiveAsFlow()

    /**
     * Fills every field from a saved address. An unknown country name falls back to the United
     * States, and the region is then resolved against that country. A null second street line
     * becomes an empty field.
     */
    fun updatePrefillShippingAddress(boltUserAddress: BoltUserAddress) {
        setState {
            val country = boltUserAddress.country.countryNameToCountry() ?: Country.UNITED_STATES
            copy(
                firstName = BoltShippingFormFieldState.FirstName(boltUserAddress.firstName),
                lastName = BoltShippingFormFieldState.LastName(boltUserAddress.lastName),
                streetAddress = BoltShippingFormFieldState.StreetAddress(boltUserAddress.streetAddressOne),
                aprBuildingFloor = BoltShippingFormFieldState.AprBuildingFloor(boltUserAddress.streetAddressTwo.orEmpty()),
                postalCode = BoltShippingFormFieldState.PostalCode(boltUserAddress.postalCode),
                city = BoltShippingFormFieldState.City(boltUserAddress.locality),
                province = BoltShippingFormFieldState.ProvinceField(
                    province = boltUserAddress.region.provinceNameToProvince(country),
                    country = country
                ),
                country = BoltShippingFormFieldState.CountryField(country),
                initialAddress = boltUserAddress
            )
        }
    }

    /**
     * Routes the field into its matching slot by subtype and leaves the state unchanged for any
     * other subtype. The second setState then clears isShippingAddressUnavailable, so any edit
     * lifts the flag that a failed verification set.
     */
    fun updateShippingFormField(formFieldState: BoltShippingFormFieldState<*>) {
        setState {
            when (formFieldState) {
                is BoltShippingFormFieldState.FirstName -> copy(firstName = formFieldState)
                is BoltShippingFormFieldState.LastName -> copy(lastName = formFieldState)
                is BoltShippingFormFieldState.StreetAddress -> copy(streetAddress = formFieldState)
                is BoltShippingFormFieldState.AprBuildingFloor -> copy(aprBuildingFloor = formFieldState)
                is BoltShippingFormFieldState.PostalCode -> {
                    // Inside setState the receiver is the current state, so country here is the
                    // form's country field and the trimming follows the selected country. A null
                    // country makes the rebuilt field use the United States.
                    val trimmed = with(PostalCodeUtils) {
                        formFieldState.value.trimPostalCodeInput(country.value)
                    }
                    copy(
                        postalCode = BoltShippingFormFieldState.PostalCode(
                            text = trimmed,
                            country = country.value ?: Country.UNITED_STATES
                        )
                    )
                }
                is BoltShippingFormFieldState.City -> copy(city = formFieldState)
                is BoltShippingFormFieldState.ProvinceField -> copy(province = formFieldState)
                is BoltShippingFormFieldState.CountryField -> {
                    // A different country replaces the province with an empty one for the new
                    // country, so a state from one country never stays selected under another.
                    // Picking the same country again keeps the current province.
                    val newProvince = if (formFieldState.value != this.country.value) {
                        val nextCountry = formFieldState.value ?: Country.UNITED_STATES
                        BoltShippingFormFieldState.ProvinceField(country = nextCountry)
                    } else {
                        this.province
                    }
                    copy(country = formFieldState, province = newProvince)
                }
                else -> this
            }
        }
        setState {
            copy(isShippingAddressUnavailable = false)
        }
    }

    /**
     * Updates the field first so the typed text is stored even when no lookup runs. Typing "1",
     * "12" and "123" quickly clears the list twice and then launches a lookup for "123".
     */
    fun onStreetAddressChanged(text: String) {
        updateShippingFormField(BoltShippingFormFieldState.StreetAddress(text))

        addressSuggestionJob?.cancel()
        if (text.length < minQueryLength) {
            setState { copy(addressSuggestions = emptyList(), showAddressSuggestions = false) }
            return
        }

        // The lookup uses the text captured at this keystroke, not whatever is in the state when
        // the delay ends.
        addressSuggestionJob = viewModelScope.launch {
            delay(suggestionDebounceMs)

            val suggestions = checkoutRepository.getAddressSuggestions(text)
            setState {
                copy(
                    addressSuggestions = suggestions.take(maxSuggestions),
                    showAddressSuggestions = suggestions.isNotEmpty()
                )
            }
        }
    }

    /**
     * Opens a container suggestion right away, with no debounce. It searches the street text in
     * the current state (empty if there is no state) within the given container.
     */
    fun onContainerSelected(containerId: String) {
        addressSuggestionJob?.cancel()
        addressSuggestionJob = viewModelScope.launch {
            val currentText = viewState.value?.streetAddress?.value.orEmpty()
            val suggestions = checkoutRepository.getAddressSuggestions(currentText, containerId)
            setState {
                copy(
                    addressSuggestions = suggestions.take(maxSuggestions),
                    showAddressSuggestions = suggestions.isNotEmpty()
                )
            }
        }
    }

    /**
     * Cancelling first stops a pending lookup from refilling the list after it has been cleared.
     */
    fun dismissSuggestions() {
        addressSuggestionJob?.cancel()
        setState { copy(addressSuggestions = emptyList(), showAddressSuggestions = false) }
    }

    /**
     * Emits success for the given address directly, without running it through verification.
     */
    fun confirmAddress(address: BoltUserAddress) {
        viewModelScope.launch {
            viewEffectChannel.send(ViewEffect.AddressValidationSuccess(address))
        }
    }

    /**
     * Clears and cancels any pending suggestions before fetching, so a late lookup cannot reopen
     * the list over the selected address. If the details come back null, the form is left as it
     * is.
     */
    fun selectSuggestedAddress(loqateId: String) {
        dismissSuggestions()

        viewModelScope.launch {
            val components = checkoutRepository.getLoqateAddressDetails(loqateId)
                ?: return@launch

            // The two lines go into the street field and the apartment/building/floor field.
            val (addressLine1, addressLine2) = components.computeAddressLines()

            val countryIso2 = components.countryIso2 ?: ""
            // Matches the ISO-2 code against Country codes. A missing or unmatched code falls back
            // to the United States.
            val resolvedCountry = Country.entries.firstOrNull { it.code == countryIso2 }
                ?: Country.UNITED_STATES

            // Prefers provinceCode and then province. Only the United States and Canada have lists
            // to match against, so for any other country the province is null.
            val provinceCode = components.provinceCode ?: components.province ?: ""
            val resolvedProvince: Province? = when (resolvedCountry) {
                Country.UNITED_STATES -> UnitedStatesState.entries.firstOrNull { it.code == provinceCode }
                Country.CANADA -> CanadianProvince.entries.firstOrNull { it.code == provinceCode }
                else -> null
            }

            // Strips every space, e.g. "K1A 0B1" becomes "K1A0B1". PostalCodeUtils is not applied
            // on this path.
            val trimmedPostalCode = (components.postalCode ?: "").replace(" ", "")

            // Names are left untouched, and unlike updateShippingFormField this update does not
            // clear isShippingAddressUnavailable.
            setState {
                copy(
                    streetAddress = BoltShippingFormFieldState.StreetAddress(addressLine1),
                    aprBuildingFloor = BoltShippingFormFieldState.AprBuildingFloor(addressLine2),
                    city = BoltShippingFormFieldState.City(components.city ?: ""),
                    country = BoltShippingFormFieldState.CountryField(resolvedCountry),
                    postalCode = BoltShippingFormFieldState.PostalCode(trimmedPostalCode, country = resolvedCountry),
                    province = BoltShippingFormFieldState.ProvinceField(
                        province = resolvedProvince,
                        country = resolvedCountry
                    )
                )
            }
        }
    }

    /**
     * Passes only when each of the five listed fields has a null errorMessageStringRes. Province,
     * city and the second street line are not checked, and a null state counts as invalid.
     */
    private fun formInputValid(): Boolean {
        return viewState.value?.let { state ->
            listOf(
                state.firstName,
                state.lastName,
                state.streetAddress,
                state.postalCode,
                state.country
            ).all { it.errorMessageStringRes == null }
        } ?: false
    }

    /**
     * Updates the state flag and also sends it as an effect, so both the state and the event
     * stream see each change.
     */
    private fun setLoadingState(isLoading: Boolean) {
        setState {
            copy(isLoading = isLoading)
        }
        viewModelScope.launch {
            viewEffectChannel.send(ViewEffect.LoadingStateChange(isLoading))
        }
    }

    /**
     * Sends the failure effect and turns on showFormFieldInputErrors so each field can show its
     * own error.
     */
    private fun showErrors() {
        viewModelScope.launch {
            viewEffectChannel.send(ViewEffect.AddressValidationFailed)
        }

        setState {
            copy(
                showFormFieldInputErrors = true
            )
        }
    }

    /**
     * Entry point for submit. Invalid input never reaches the repository.
     */
    fun onValidateInputAndVerifyShippingAddress() {
        if (formInputValid()) {
            formVerification()
        } else showErrors()
    }

    /**
     * withState supplies one snapshot, and that snapshot is used for the whole flow. Edits made
     * while verification runs do not change the address sent or the id, email and phone copied
     * onto the results.
     */
    private fun formVerification() {
        withState { state ->
            viewModelScope.launch {
                // name joins the two names with a space, so "Ann" and "Lee" become "Ann Lee".
                // An empty last name leaves a trailing space.
                val address = BoltUserAddress(
                    country = state.country.value?.countryName.orEmpty(),
                    countryCode = state.country.value?.code.orEmpty(),
                    email = state.initialAddress?.email,
                    locality = state.city.value,
                    postalCode = state.postalCode.value,
                    region = state.province.value?.provinceName.orEmpty(),
                    streetAddressOne = state.streetAddress.value,
                    streetAddressTwo = state.aprBuildingFloor.value.takeIf { it.isNotEmpty() },
                    firstName = state.firstName.value,
                    lastName = state.lastName.value,
                    phone = state.initialAddress?.phone,
                    name = "${state.firstName.value} ${state.lastName.value}"
                )

                // Loading turns the loading state on. Error only turns it off, with no effect and
                // no state change beyond that.
                checkoutRepository.verifyAddress(address).collect { result ->
                    when (result) {
                        is AsyncResult.Loading -> {
                            setLoadingState(true)
                        }
                        is AsyncResult.Error -> {
                            setLoadingState(false)
                        }
                        is AsyncResult.Success -> {
                            setLoadingState(false)

                            val response = result.value
                            val verificationResult = response.verificationResult
                            // The response's address is kept, but it takes the id, email and phone
                            // from the prefilled address and the names from the typed input.
                            val verifiedDeliveryAddress = response.verifiedAddress.copy(
                                id = state.initialAddress?.id,
                                email = state.initialAddress?.email,
                                firstName = address.firstName,
                                lastName = address.lastName,
                                phone = state.initialAddress?.phone,
                            )
                            // The typed address gets the same id, email and phone so that both
                            // addresses in AddressCorrected or AddressDeliverableIssue carry them.
                            val userInputAddress = address.copy(
                                id = state.initialAddress?.id,
                                email = state.initialAddress?.email,
                                phone = state.initialAddress?.phone
                            )

                            // The first matching branch wins, so the order sets the priority. If
                            // no branch matches, no effect is sent and loading has already been
                            // turned off.
                            when {
                                response.disableForPoBox -> {
                                    // PO boxes are blocked before the verification result is checked
                                    setState {
                                        copy(
                                            showFormFieldInputErrors = true,
                                            isShippingAddressUnavailable = true
                                        )
                                    }
                                    viewEffectChannel.send(ViewEffect.AddressPoBoxBlocked)
                                }

                                // NONE and UNKNOWN clear both flags and pass the verified address
                                // on as a success.
                                verificationResult == AddressVerificationResult.NONE || verificationResult == AddressVerificationResult.UNKNOWN -> {
                                    setState {
                                        copy(
                                            showFormFieldInputErrors = false,
                                            isShippingAddressUnavailable = false
                                        )
                                    }
                                    // No Address Correction
                                    viewEffectChannel.send(
                                        ViewEffect.AddressValidationSuccess(
                                            verifiedDeliveryAddress
                                        )
                                    )
                                }

                                verificationResult == AddressVerificationResult.DELIVERABLE -> {
                                    setState {
                                        copy(
                                            showFormFieldInputErrors = false,
                                            isShippingAddressUnavailable = false
                                        )
                                    }
                                    // A corrected deliverable address goes back with the typed
                                    // version beside it, and an uncorrected one is a plain
                                    // success.
                                    if (response.corrected) {
                                        viewEffectChannel.send(
                                            ViewEffect.AddressCorrected(
                                                userInputAddress,
                                                verifiedDeliveryAddress
                                            )
                                        )
                                    } else {
                                        // Perfect address
                                        viewEffectChannel.send(
                                            ViewEffect.AddressValidationSuccess(
                                                verifiedDeliveryAddress
                                            )
                                        )
                                    }
                                }

                                verificationResult.isDeliverableWithIssue -> {
                                    setState {
                                        copy(
                                            showFormFieldInputErrors = true,
                                            isShippingAddressUnavailable = true
                                        )
                                    }
                                    // The corrected address is included only when
                                    // response.corrected is set, and is null otherwise.
                                    viewEffectChannel.send(
                                        ViewEffect.AddressDeliverableIssue(
                                            verificationResult,
                                            verifiedDeliveryAddress.takeIf { response.corrected },
                                            userInputAddress
                                        )
                                    )
                                }

                                verificationResult.isUndeliverable -> {
                                    setState {
                                        copy(
                                            showFormFieldInputErrors = true,
                                            isShippingAddressUnavailable = true
                                        )
                                    }
                                    // Sent after the flags are set, so the fields already show as
                                    // unavailable when the screen handles it.
                                    viewEffectChannel.send(ViewEffect.AddressUndeliverableBlocked)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
