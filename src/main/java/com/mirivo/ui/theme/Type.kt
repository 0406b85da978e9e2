/*
 * Defines the text styles that BoltTheme.typography exposes, each a font size paired with a line
 * height; the headings also set a weight, while the body styles keep the default.
 */
package com.mirivo.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class BoltTypography {
    val h2 = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    val h3 = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.SemiBold)
    val h4 = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.SemiBold)
    /**
     * header4 and bodyText are aliases that hold the same TextStyle objects as h4 and bodyMedium.
     */
    val header4 = h4
    val h5 = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
    val bodyLarge = TextStyle(fontSize = 18.sp, lineHeight = 26.sp)
    val bodyMedium = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
    val bodyText = bodyMedium
    val bodySmall = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)
    val bodyExtraSmall = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
}
