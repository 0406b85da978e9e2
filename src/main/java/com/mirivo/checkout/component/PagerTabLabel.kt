/*
 * Renders a pager tab title whose font size, end padding and color animate between selected and
 * unselected targets, so switching tabs grows or shrinks the label smoothly, while the font weight
 * switches at once.
 */
package com.mirivo.checkout.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirivo.ui.theme.BoltTheme

@Composable
internal fun PagerTabLabel(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onTextLayout: ((TextLayoutResult) -> Unit) = {},
) {
    // Selected labels animate toward 28 sp and unselected ones toward 16; the value is an Int, so
    // the frames in between step in whole sp units.
    val fontSize by animateIntAsState(
        targetValue = if (selected) 28 else 16,
    )
    // End padding shrinks to 8 dp when selected, while start padding stays at the theme's medium
    // spacing.
    val padding by animateIntAsState(targetValue = if (selected) 8 else 14)
    val color by animateColorAsState(
        targetValue = if (selected) BoltTheme.colors.contentPrimary else BoltTheme.colors.controlOffDefault,
    )
    Text(
        text = text,
        modifier = modifier.padding(
            start = BoltTheme.spacing.medium,
            end = padding.dp
        ),
        color = color,
        fontSize = fontSize.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
        onTextLayout = onTextLayout,
    )
}
