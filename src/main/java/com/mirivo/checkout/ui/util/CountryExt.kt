/*
 * Chooses string resources for the postal code form field by country, using zip-code wording for
 * the empty error and label when isUS holds.
 */
package com.mirivo.checkout.ui.util

import androidx.annotation.StringRes
import com.mirivo.checkout.R
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.isUS

@StringRes
internal fun Country.postalCodeEmptyErrorMessage() =
   if (this.isUS()) R.string.zip_code_empty_error_message
   else R.string.postal_code_empty_error_message

@StringRes
internal fun Country.postalCodeFormFieldLabel() =
   if (this.isUS()) R.string.zip_code else R.string.postal_code

/**
 * Unlike the label and error, this matches Country values directly, so only CANADA gets its own
 * placeholder and every other country shares the zip-code one.
 */
@StringRes
internal fun Country.postalCodeFormFieldPlaceHolder() =
   when (this) {
      Country.UNITED_STATES -> R.string.zip_code_placeholder
      Country.CANADA -> R.string.canada_postal_code_placeholder
      else -> R.string.zip_code_placeholder
   }
