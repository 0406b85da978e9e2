/*
 * Parses a phone string with libphonenumber against a default region, returning null instead of
 * throwing when parsing fails.
 */
package com.mirivo.checkout.validator

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

internal object PhoneNumberValidator {
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()

    fun String.safeParsePhoneNumber(defaultRegion: String): Phonenumber.PhoneNumber? = try {
        phoneNumberUtil.parse(this, defaultRegion)
    } catch (e: NumberParseException) {
        null
    }
}
