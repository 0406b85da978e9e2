package com.mirivo.checkout.util

import androidx.compose.ui.text.input.OffsetMapping

// One separator character is inserted after the first five digits.
internal class UsZipCodeOffsetTranslator : OffsetMapping {
    /**
     * Example: offset 9, the end of a nine-digit code, maps to 10.
     */
    override fun originalToTransformed(offset: Int): Int {
        return if (offset <= 5) offset else offset + 1
    }

    override fun transformedToOriginal(offset: Int): Int {
        return if (offset <= 5) offset else offset - 1
    }
}
