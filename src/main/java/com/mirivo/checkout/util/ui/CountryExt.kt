/*
 * Maps a Country to string resource IDs for the postal-code form field, choosing ZIP wording for
 * the United States and postal-code wording for every other country.
 */
package com.mirivo.checkout.util.ui

import androidx.annotation.StringRes
import com.mirivo.checkout.R
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.isUS

internal fun Country.postalCodeEmptyErrorMessage(): Int =
    if (this.isUS()) R.string.zip_code_empty_error_message
    else R.string.postal_code_empty_error_message

internal fun Country.postalCodeFormFieldLabel(): Int =
    if (this.isUS())
        R.string.zip_code
    else
        R.string.postal_code

@StringRes
internal fun Country.postalCodeFormFieldPlaceHolder(): Int = when (this) {
    // Only Canada gets its own placeholder, and any other country falls back to the ZIP one.
    Country.UNITED_STATES -> R.string.zip_code_placeholder
    Country.CANADA -> R.string.canada_postal_code_placeholder
    else -> R.string.zip_code_placeholder
}
