/*
 * Turns a string into an AnnotatedString, one span per character, making a character bold when its
 * index plus the offset falls in any given range. For example, with offset 2 and range 3..4, the
 * characters at indices 1 and 2 are bold.
 */
package com.mirivo.checkout.util.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

internal fun String.boldMatchingRanges(matchingRanges: List<IntRange>, offset: Int = 0): AnnotatedString = buildAnnotatedString {
    this@boldMatchingRanges.forEachIndexed { index, ch ->
        val fontWeight = if (matchingRanges.any { index + offset in it }) {
            FontWeight.Bold
        } else {
            FontWeight.Normal
        }

        withStyle(style = SpanStyle(fontWeight = fontWeight)) {
            append(ch)
        }
    }
}
