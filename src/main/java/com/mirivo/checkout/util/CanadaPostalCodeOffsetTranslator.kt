package com.mirivo.checkout.util

import androidx.compose.ui.text.input.OffsetMapping

// One separator character is inserted after the first three characters.
internal class CanadaPostalCodeOffsetTranslator : OffsetMapping {
    /**
     * Example: offset 6, the end of a six-character code, maps to 7.
     */
    override fun originalToTransformed(offset: Int): Int {
        return if (offset <= 3) offset else offset + 1
    }

    override fun transformedToOriginal(offset: Int): Int {
        return if (offset <= 3) offset else offset - 1
    }
}
