/*
 * Fills and submits a shipping-address form whose fields live in shared view-model state. Picking
 * a suggestion fetches the place's details from the repository, maps them to street, city,
 * country, province and postal code, and writes them into the form fields. Verification builds an
 * address from a snapshot of the form and collects the repository's verification flow. It toggles
 * loading, sends a one-shot view effect for the outcome, and records deliverability in state.
 */
package com.mirivo.checkout.features.address

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.api.addresses.AddressDeliverableStatus
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.CanadianProvince
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.UnitedStatesState
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.CheckoutRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class CheckoutAddressViewModel @Inject constructor(
    private val checkoutRepository: CheckoutRepository
) : AddressViewModel() {

    override fun selectSuggestedAddress(placeId: String) {
        viewModelScope.launch {
            val addressComponents = checkoutRepository.getAddressDetails(placeId)

            // Joins the number and route with a space, so "12" and "Main St" give "12 Main St".
            val streetAddress = addressComponents[AddressComponentType.STREET_NUMBER] + " " + addressComponents[AddressComponentType.ROUTE]
            val city = addressComponents[AddressComponentType.CITY]
            // Unknown countries fall back to the United States
            val country = Country.values().firstOrNull { it.countryName == addressComponents[AddressComponentType.COUNTRY, true] } ?: Country.UNITED_STATES
            // Provinces are matched by code only for the United States and Canada. Any other
            // country leaves province null, and so does a code with no match.
            val province = when (country) {
                Country.UNITED_STATES -> UnitedStatesState.values()
                Country.CANADA -> CanadianProvince.values()
                else -> null
            }?.firstOrNull { it.code == addressComponents[AddressComponentType.PROVINCE] }
            // Spaces are stripped, so "A1B 2C3" is stored as "A1B2C3".
            val postalCode = addressComponents[AddressComponentType.POSTAL_CODE].replace(" ", "")

            setState {
                copy(
                    streetAddress = BoltShippingFormFieldState.StreetAddress(streetAddress),
                    postalCode = BoltShippingFormFieldState.PostalCode(postalCode, country = country),
                    city = BoltShippingFormFieldState.City(city),
                    province = BoltShippingFormFieldState.ProvinceField(province, country = country),
                    country = BoltShippingFormFieldState.CountryField(country)
                )
            }
        }
    }

    override fun formVerification() {
        // The state snapshot is taken once here. Edits made while verification runs are used
        // neither for the request nor for the copied fields below.
        withState { state ->
            viewModelScope.launch {
                val boltUserAddress = BoltUserAddress(
                    countryName = state.country.value?.countryName.orEmpty(),
                    countryCode = state.country.value?.code.orEmpty(),
                    firstName = state.firstName.value,
                    lastName = state.lastName.value,
                    city = state.city.value,
                    postalCode = state.postalCode.value,
                    provinceName = state.province.value?.provinceName.orEmpty(),
                    streetAddress = state.streetAddress.value
                )

                // An Error only clears loading. It sends no view effect and leaves the
                // deliverability flags unchanged.
                checkoutRepository.verifyAddress(boltUserAddress).collect { result ->
                    when (result) {
                        is AsyncResult.Loading -> setLoadingState(true)
                        is AsyncResult.Error -> setLoadingState(false)
                        is AsyncResult.Success -> {
                            setLoadingState(false)

                            // Any result string other than the deliverable value, including an
                            // unexpected one, counts as not deliverable.
                            val notDeliverable = result.value.result != AddressDeliverableStatus.DELIVERABLE.value

                            if (!notDeliverable) {
                                // Keeps the verified address except for the names, which come from
                                // the form, and id, email and phone, which come from
                                // initialAddress and are null when it is absent.
                                val verifiedAddress = result.value.verifiedAddress.copy(
                                    id = state.initialAddress?.id,
                                    email = state.initialAddress?.email,
                                    firstName = state.firstName.value,
                                    lastName = state.lastName.value,
                                    phone = state.initialAddress?.phone,
                                )

                                // The typed address gets the same id, email and phone, so the two
                                // addresses in a correction differ only in the verified fields.
                                val inputAddress = boltUserAddress.copy(
                                    id = state.initialAddress?.id,
                                    email = state.initialAddress?.email,
                                    phone = state.initialAddress?.phone,
                                )

                                // A corrected result sends both the typed and the verified
                                // address. Otherwise only the verified one is sent.
                                if (result.value.corrected) {
                                    viewEffectChannel.send(ViewEffect.AddressCorrected(inputAddress, verifiedAddress))
                                } else {
                                    viewEffectChannel.send(ViewEffect.AddressValidationSuccess(verifiedAddress))
                                }
                            } else {
                                viewEffectChannel.send(ViewEffect.AddressValidationFailed)
                            }
                            // Runs for every Success, after the effect is sent. Both
                            // deliverability flags always take the same value.
                            setState {
                                copy(
                                    isAddressNotDeliverable = notDeliverable,
                                    addressNotDeliverableError = notDeliverable,
                                    isLoading = false
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
