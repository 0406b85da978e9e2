package com.mirivo.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.mirivo.ui.theme.BoltTheme

/**
 * Text in a Bolt type style; the colour defaults to the primary content colour.
 */
@Composable
fun BoltText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = BoltTheme.typography.bodyMedium,
    color: Color = BoltTheme.colors.contentPrimary,
) = Text(text = text, modifier = modifier, style = style, color = color)
