/*
 * Models each field of a shipping-address form as an immutable state holding its value, a
 * validation rule, whether errors should be displayed, and string resources for its label, error
 * and placeholder. Each subclass passes its own constructor arguments to the base, and the base
 * computes the error resource once, at construction, by running the validation on the value. A
 * field is updated by creating a new instance, for example with the data class copy, so the error
 * is recomputed each time. showErrors only controls display; it doesn't change whether an error
 * exists.
 */
package com.mirivo.checkout.component

import androidx.annotation.StringRes
import com.mirivo.checkout.R
import com.mirivo.checkout.model.CanadianProvince
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.Province
import com.mirivo.checkout.model.UnitedStatesState
import com.mirivo.checkout.util.ui.postalCodeEmptyErrorMessage
import com.mirivo.checkout.util.ui.postalCodeFormFieldLabel
import com.mirivo.checkout.util.ui.postalCodeFormFieldPlaceHolder
import com.mirivo.checkout.validator.EmailValidator
import com.mirivo.checkout.validator.PhoneNumberValidator

/**
 * errorMessageStringRes defaults to validation(value), evaluated once per instance, and a null
 * result means the field is valid. Passing it explicitly skips the check. showErrors is open so
 * that each data class re-declares it, which puts it into equals and copy.
 */
internal sealed class BoltShippingFormFieldState<T>(
    val value: T,
    val validation: (T) -> Int?,
    open val showErrors: Boolean,
    @StringRes val labelStringRes: Int,
    @StringRes val errorMessageStringRes: Int? = validation(value),
    @StringRes val placeholderStringRes: Int? = null,
) {
    /**
     * Text that is empty or only whitespace, such as "  ", yields the empty-name message.
     */
    data class FirstName(
        private val text: String = "",
        override val showErrors: Boolean = false,
    ) : BoltShippingFormFieldState<String>(
        value = text,
        validation = { if (text.isBlank()) R.string.first_name_empty_error_message else null },
        showErrors = showErrors,
        labelStringRes = R.string.first_name
    )

    /**
     * Same rule as FirstName, using last-name resources.
     */
    data class LastName(
        private val text: String = "",
        override val showErrors: Boolean = false,
    ) : BoltShippingFormFieldState<String>(
        value = text,
        validation = { if (text.isBlank()) R.string.last_name_empty_error_message else null },
        showErrors = showErrors,
        labelStringRes = R.string.last_name
    )

    data class EmailAddress(
        private val text: String = "",
        override val showErrors: Boolean = false,
        private val remoteValidationFailed: Boolean? = null
    ) : BoltShippingFormFieldState<String>(
        value = text,
        validation = {
            when {
                // Blank input is checked first, so an empty entry reports the empty message rather
                // than the invalid one.
                text.isBlank() -> R.string.email_address_empty_error_message
                // A true remote result forces the invalid message even when the local format check
                // passes; null and false both fall through to the local check.
                remoteValidationFailed == true -> R.string.email_address_invalid_error_message
                // Whitespace is trimmed only for the format check, and the stored value keeps it.
                !with(EmailValidator) { text.trim().validEmail() } -> R.string.email_address_invalid_error_message
                else -> null
            }
        },
        showErrors = showErrors,
        labelStringRes = R.string.email_address,
        placeholderStringRes = R.string.email_address_placeholder
    )

    data class PhoneNumber(
        private val text: String = "",
        override val showErrors: Boolean = false,
        val shouldFocus: Boolean = false,
        val country: Country = Country.UNITED_STATES
    ) : BoltShippingFormFieldState<String>(
        value = text,
        validation = {
            when {
                text.isBlank() -> R.string.phone_number_empty_error_message
                // Input shorter than six characters, such as "12345", is rejected without parsing.
                // Longer input is invalid when parsing with the country's code returns null.
                text.length < 6 || with(PhoneNumberValidator) { text.safeParsePhoneNumber(country.code) } == null -> R.string.phone_number_invalid_error_message
                else -> null
            }
        },
        showErrors = showErrors,
        labelStringRes = R.string.phone_number,
        placeholderStringRes = R.string.phone_number_placeholder
    )

    /**
     * Never produces an error. It reuses the phone number label and placeholder.
     */
    data class CountryCode(
        private val country: Country = Country.UNITED_STATES,
        override val showErrors: Boolean = false
    ) : BoltShippingFormFieldState<Country>(
        value = country,
        validation = { null },
        showErrors = showErrors,
        labelStringRes = R.string.phone_number,
        placeholderStringRes = R.string.phone_number_placeholder
    )

    /**
     * Only a null country is an error, and any selected country is valid.
     */
    data class CountryField(
        private val country: Country? = null,
        override val showErrors: Boolean = false
    ) : BoltShippingFormFieldState<Country?>(
        value = country,
        validation = { if (country == null) R.string.country_empty_error_message else null },
        showErrors = showErrors,
        labelStringRes = R.string.country
    )

    data class StreetAddress(
        private val text: String = "",
        override val showErrors: Boolean = false,
    ) : BoltShippingFormFieldState<String>(
        value = text,
        validation = { if (text.isBlank()) R.string.street_address_empty_error_message else null },
        showErrors = showErrors,
        labelStringRes = R.string.street_address,
        placeholderStringRes = R.string.street_address_placeholder
    )

    /**
     * Optional field: the validation always returns null, so it never shows an error.
     */
    data class AprBuildingFloor(
        private val text: String = "",
        override val showErrors: Boolean = false,
    ) : BoltShippingFormFieldState<String>(
        value = text,
        validation = { null },
        showErrors = showErrors,
        labelStringRes = R.string.apt_building_floor
    )

    /**
     * options is derived from country only when it isn't passed in. Countries other than the
     * United States and Canada get an empty list. The label falls back to R.string.state when the
     * country has no stateLabel.
     */
    data class ProvinceField(
        val province: Province? = null,
        val country: Country,
        override val showErrors: Boolean = false,

        // Provinces of the given country, sorted by code
        val options: List<Province> = when (country) {
            Country.UNITED_STATES -> UnitedStatesState.values().toList()
            Country.CANADA -> CanadianProvince.values().toList()
            else -> emptyList()
        }.sortedBy { it.code }
    ) : BoltShippingFormFieldState<Province?>(
        value = province,
        validation = {
            if (province == null) {
                // The state message is chosen only when stateLabel equals R.string.state. Any
                // other label, including null, yields the province message.
                if (country.stateLabel == R.string.state) {
                    R.string.state_empty_error_message
                } else {
                    R.string.province_empty_error_message
                }
            } else {
                null
            }
        },
        showErrors = showErrors,
        labelStringRes = country.stateLabel ?: R.string.state,
    )

    data class City(
        private val text: String = "",
        override val showErrors: Boolean = false,
    ) : BoltShippingFormFieldState<String>(
        value = text,
        validation = { if (text.isBlank()) R.string.city_empty_error_message else null },
        showErrors = showErrors,
        labelStringRes = R.string.city,
        placeholderStringRes = R.string.city_placeholder
    )

    /**
     * The value is uppercased, so "k1a 0b1" becomes "K1A 0B1", while the blank check runs on the
     * original text. The empty-error, label and placeholder resources all come from country, so
     * changing the country needs a new instance to update them.
     */
    data class PostalCode(
        private val text: String = "",
        override val showErrors: Boolean = false,
        val country: Country = Country.UNITED_STATES
    ) : BoltShippingFormFieldState<String>(
        value = text.uppercase(),
        validation = { if (text.isBlank()) country.postalCodeEmptyErrorMessage() else null },
        showErrors = showErrors,
        labelStringRes = country.postalCodeFormFieldLabel(),
        placeholderStringRes = country.postalCodeFormFieldPlaceHolder()
    )
}
