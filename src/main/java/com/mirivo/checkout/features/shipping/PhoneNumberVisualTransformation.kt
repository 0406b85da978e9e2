package com.mirivo.checkout.features.shipping

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Shows the typed phone number as libphonenumber formats it for the region while typing, for
 * example "2015550123" as "(201) 555-0123" for "US". Only separators are added, so the value itself
 * keeps the typed characters. Text the formatter can't take as typed is shown unchanged.
 */
internal class PhoneNumberVisualTransformation(regionCode: String) : VisualTransformation {
    private val formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(regionCode)

    override fun filter(text: AnnotatedString): TransformedText {
        formatter.clear()
        var formatted = ""
        text.text.forEach { formatted = formatter.inputDigit(it) }

        // transformedOffsets[i] is where the i-th typed character sits in the formatted text.
        val transformedOffsets = IntArray(text.length)
        var typedIndex = 0
        formatted.forEachIndexed { index, ch ->
            if (typedIndex < text.length && ch == text[typedIndex]) {
                transformedOffsets[typedIndex] = index
                typedIndex++
            }
        }
        if (typedIndex < text.length) {
            return TransformedText(text, OffsetMapping.Identity)
        }

        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                if (offset < text.length) transformedOffsets[offset] else formatted.length

            override fun transformedToOriginal(offset: Int): Int =
                transformedOffsets.indexOfFirst { it >= offset }.takeIf { it >= 0 } ?: text.length
        }
        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }
}
