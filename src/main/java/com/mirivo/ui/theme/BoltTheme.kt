package com.mirivo.ui.theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * The Bolt design values. The screens use a light palette only (the activity theme is
 * Theme.AppCompat.Light), so the values are fixed and can be read anywhere.
 */
object BoltTheme {
    val colors = BoltColors()
    val typography = BoltTypography()
    val spacing = BoltSpacing()
    val shapes = BoltShapes()
    val size = BoltSize()
    val dimension = BoltDimension()
}

/** Plain text in [content] defaults to the primary content colour and body style. */
@Composable
fun BoltTheme(content: @Composable () -> Unit) =
    CompositionLocalProvider(
        LocalContentColor provides BoltTheme.colors.contentPrimary,
        LocalTextStyle provides BoltTheme.typography.bodyMedium,
        content = content,
    )

/** Gives the Material components in [content] the Bolt colours. */
@Composable
fun BoltCustomTheme(content: @Composable () -> Unit) =
    MaterialTheme(
        colorScheme = BoltTheme.colors.let {
            lightColorScheme(
                primary = it.buttonPrimaryDefault,
                onPrimary = it.contentOnColor,
                background = it.surfacePrimary,
                onBackground = it.contentPrimary,
                surface = it.surfacePrimary,
                onSurface = it.contentPrimary,
                onSurfaceVariant = it.contentSecondary,
                outline = it.borderPrimary,
                error = it.contentCritical,
            )
        },
        content = content,
    )
