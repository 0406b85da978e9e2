/*
 * Cleans, checks and formats US and Canadian postal codes for Compose text fields.
 * trimPostalCodeInput reduces typed input to the stored form (digits for the US, letters and
 * digits for Canada, capped in length), and validPostalCode then checks that stored form.
 * postalCodeVisualTransformation adds the hyphen or space only when the code is displayed, with an
 * offset mapping that keeps the cursor in step with the stored text. Codes for any other country
 * pass through unchanged and always count as valid.
 */
package com.mirivo.checkout.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.mirivo.checkout.model.Country

internal object PostalCodeUtils {

    /**
     * Accepts exactly 5 or 9 digits with no separator: "12345" and "123456789" pass, while "1234"
     * and "12345-6789" fail.
     */
    internal fun String.validUSZipCode() = "[0-9]+".toRegex().matches(this) && (
        this.matches(usPostalCodePattern) || this.matches(usPostalCode9Pattern)
        )

    private val usPostalCodePattern = "^[0-9]{5}$".toRegex()
    private val usPostalCode9Pattern = "^[0-9]{9}$".toRegex()

    /**
     * Accepts the three-character prefix alone or the full six characters, in either case, with no
     * space: "K1A" and "k1a0b6" pass, but "K1A 0B6" fails.
     */
    internal fun String.validCanadaPostalCode() = matches(caPostalCodePattern)

    // ^[A-Za-z]{1}        - starts with one letter
    // \d                  - one digit
    // [A-Za-z]{1}         - one letter
    // (\d[A-Za-z]{1}\d)?  - optionally followed by one digit, one letter and one digit
    // $                   - end
    private val caPostalCodePattern = "^[A-Za-z]{1}\\d[A-Za-z]{1}(\\d[A-Za-z]{1}\\d)?$".toRegex()

    /**
     * A blank code fails only for the US or Canada; for any other country, null included, the
     * result is true even when the string is blank.
     */
    internal fun String.validPostalCode(country: Country?) = (isNotBlank() && ((country == Country.UNITED_STATES && validUSZipCode()) || (country == Country.CANADA && validCanadaPostalCode()))) || (country != Country.UNITED_STATES && country != Country.CANADA)

    /**
     * Example: US input "12345-67890" becomes "1234567890", which is cut to "123456789". Canadian
     * input "k1a 0b6" becomes "k1a0b6" with its case unchanged.
     */
    internal fun String.trimPostalCodeInput(country: Country?) = when (country) {
        Country.UNITED_STATES -> {
            val zipCodeNumberOnly = filter { it.isDigit() }
            if (zipCodeNumberOnly.length > US_ZIP_CODE_MAX_LENGTH) {
                zipCodeNumberOnly.substring(0, US_ZIP_CODE_MAX_LENGTH)
            } else {
                zipCodeNumberOnly
            }
        }
        Country.CANADA -> {
            val postalCodeNumberAndLetterOnly = filter { it.isLetterOrDigit() }
            if (postalCodeNumberAndLetterOnly.length > CANADA_POSTAL_CODE_MAX_LENGTH) {
                postalCodeNumberAndLetterOnly.substring(0, CANADA_POSTAL_CODE_MAX_LENGTH)
            } else {
                postalCodeNumberAndLetterOnly
            }
        }
        else -> this
    }

    internal fun Country.postalCodeVisualTransformation(): VisualTransformation = when (this) {
        Country.UNITED_STATES -> US_ZIP_CODE_VISUAL_TRANSFORMATION
        Country.CANADA -> CANADA_POSTAL_CODE_VISUAL_TRANSFORMATION
        else -> VisualTransformation.None
    }

    private const val US_ZIP_CODE_SEPARATOR = "-"
    private const val CANADA_POSTAL_CODE_SEPARATOR = " "

    private const val US_ZIP_CODE_FIRST_PART_LENGTH = 5
    /**
     * Five leading digits plus the four extra digits of the nine-digit form.
     */
    private const val US_ZIP_CODE_MAX_LENGTH = 9
    private const val CANADA_POSTAL_CODE_FIRST_PART_LENGTH = 3
    private const val CANADA_POSTAL_CODE_MAX_LENGTH = 6

    private val US_ZIP_CODE_VISUAL_TRANSFORMATION = object : VisualTransformation {
        override fun filter(text: AnnotatedString): TransformedText {
            val out = StringBuilder()
            // The hyphen appears only from the sixth digit onward, so "12345" shows as typed and
            // "123456789" shows as "12345-6789".
            if (text.length >= US_ZIP_CODE_FIRST_PART_LENGTH + 1) {
                out.append(text.subSequence(0, US_ZIP_CODE_FIRST_PART_LENGTH).toString())
                out.append(US_ZIP_CODE_SEPARATOR)
                out.append(text.subSequence(US_ZIP_CODE_FIRST_PART_LENGTH, text.length).toString())
            } else {
                out.append(text)
            }

            val zipCodeOffsetTranslator = object : OffsetMapping {
                // Stored offsets up to 5 map to themselves, and later ones shift by one past the
                // hyphen (stored 6 becomes 7). Shorter text never reaches past 5, so the mapping
                // also fits unformatted text.
                override fun originalToTransformed(offset: Int): Int {
                    return when {
                        offset <= US_ZIP_CODE_FIRST_PART_LENGTH -> offset
                        else -> offset + US_ZIP_CODE_SEPARATOR.length
                    }
                }
                // Inverse of the mapping above: displayed offset 6, just after the hyphen, maps
                // back to stored offset 5.
                override fun transformedToOriginal(offset: Int): Int {
                    return when {
                        offset <= US_ZIP_CODE_FIRST_PART_LENGTH -> offset
                        else -> offset - US_ZIP_CODE_SEPARATOR.length
                    }
                }
            }
            return TransformedText(AnnotatedString(out.toString()), zipCodeOffsetTranslator)
        }
    }

    private val CANADA_POSTAL_CODE_VISUAL_TRANSFORMATION = object : VisualTransformation {
        override fun filter(text: AnnotatedString): TransformedText {
            val out = StringBuilder()
            // Same scheme with a space after three characters: "K1A0B6" shows as "K1A 0B6", and
            // the offsets past 3 shift by one.
            if (text.length >= CANADA_POSTAL_CODE_FIRST_PART_LENGTH + 1) {
                out.append(text.subSequence(0, CANADA_POSTAL_CODE_FIRST_PART_LENGTH).toString())
                out.append(CANADA_POSTAL_CODE_SEPARATOR)
                out.append(text.subSequence(CANADA_POSTAL_CODE_FIRST_PART_LENGTH, text.length).toString())
            } else {
                out.append(text)
            }

            val postalCodeOffsetTranslator = object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    return when {
                        offset <= CANADA_POSTAL_CODE_FIRST_PART_LENGTH -> offset
                        else -> offset + CANADA_POSTAL_CODE_SEPARATOR.length
                    }
                }
                override fun transformedToOriginal(offset: Int): Int {
                    return when {
                        offset <= CANADA_POSTAL_CODE_FIRST_PART_LENGTH -> offset
                        else -> offset - CANADA_POSTAL_CODE_SEPARATOR.length
                    }
                }
            }
            return TransformedText(AnnotatedString(out.toString()), postalCodeOffsetTranslator)
        }
    }
}
