package com.mirivo.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Brand colours named outside the semantic palette.
val BoltBlack = Color(0xFF000000)
val boltBlue200 = Color(0xFF6B8BE8)
val boltRed100 = Color(0xFFE8827A)

/**
 * Semantic colours of the Bolt screens. Content colours keep at least 4.5:1 contrast on the
 * surfaces they sit on (disabled content excepted), and each control state has its own value.
 */
class BoltColors {
    val contentPrimary = Color(0xFF1A1A1A)
    val contentSecondary = Color(0xFF4A4A4A)
    val contentTertiary = Color(0xFF6B6B6B)
    val contentDisabled = Color(0xFF8A8A8A)
    val contentInteractive = Color(0xFF1F4FD1)
    val contentOnColor = Color(0xFFFFFFFF)
    val contentCritical = Color(0xFFC62828)
    val primaryContentNegative = Color(0xFFC62828)

    val borderPrimary = Color(0xFFD1D1D1)
    val borderMuted = Color(0xFFE6E6E6)
    val borderDisabled = Color(0xFFEBEBEB)
    val borderSelected = Color(0xFF1F4FD1)
    val borderCritical = Color(0xFFC62828)

    val buttonPrimaryDefault = Color(0xFF1F4FD1)
    val buttonPrimaryDisabled = Color(0xFFE3E3E3)
    val buttonSecondaryDefault = Color(0xFFF0F0F0)
    val buttonSecondaryDisabled = Color(0xFFF7F7F7)

    val controlOffDefault = Color(0xFF737373)

    val surfacePrimary = Color(0xFFFFFFFF)
    val surfaceSelected = Color(0xFFEDF2FF)
    val surfaceTertiary = Color(0xFFF2F2F2)
}

/** Text colours for dark backgrounds. */
object BoltTextColorDark {
    val primary = Color(0xFFFFFFFF)
}

/** Text colours for light themes; grey50 is the near-white used on coloured buttons. */
object BoltTextColorLight {
    val grey50 = Color(0xFFFAFAFA)
}

@Composable
fun primaryFontColorOnSurface(): Color = BoltTheme.colors.contentPrimary

@Composable
fun secondaryFontColorOnSurface(): Color = BoltTheme.colors.contentSecondary
