/*
 * Renders a bold screen title in the theme's h2 style, padded with theme spacing.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.mirivo.ui.theme.BoltTheme

/**
 * Padding is medium on start, end and bottom but only xsmall on top, so the title sits close to
 * whatever is above it; there is no modifier parameter.
 */
@Composable
fun NavigationTitleText(text: String) = Text(
    modifier = Modifier.padding(
        start = BoltTheme.spacing.medium,
        end = BoltTheme.spacing.medium,
        top = BoltTheme.spacing.xsmall,
        bottom = BoltTheme.spacing.medium,
    ),
    text = text,
    style = BoltTheme.typography.h2,
    fontWeight = FontWeight.Bold,
)
