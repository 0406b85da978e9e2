package com.mirivo.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.mirivo.ui.theme.BoltTheme

/**
 * InfoField is a Composable that displays a label and a value in a consistent format.
 *
 * @param modifier The modifier to be applied to the Composable.
 * @param label The label of the info field.
 * @param value The value of the info field.
 * @param maxLines The maximum number of lines for the label and value. Defaults to 1.
 * @param iconRes The resource ID of the icon to be displayed at the end of the info field.
 *
 * This Composable arranges the label and value in a Column that fills the remaining horizontal space.
 * The label is displayed above the value in the tertiary content color, and both are truncated
 * with an ellipsis if they exceed the specified number of lines.
 */
@Composable
fun InfoField(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    maxLines: Int = 1,
    @DrawableRes iconRes: Int,
) {
    // The icon is decorative, so it has no content description and screen readers skip it.
    InfoField(
        modifier = modifier,
        label = label,
        value = value,
        maxLines = maxLines,
        trailingContent = {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
            )
        },
    )
}

@Composable
fun InfoField(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    maxLines: Int = 1,
    trailingContent: @Composable (() -> Unit)? = null,
) {
    // The caller's modifier comes before the padding, so its size, background or click area
    // includes the padding.
    Row(
        modifier = modifier
            .padding(start = BoltTheme.spacing.smedium)
            .padding(vertical = BoltTheme.spacing.small)
            .padding(end = BoltTheme.spacing.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted Column is measured after the trailing content, so it takes only the width
        // left over; long text then ellipsizes instead of pushing the trailing content out of the
        // Row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // One maxLines value limits both label and value, and Text requires it to be at least
            // 1.
            Text(
                text = label,
                color = BoltTheme.colors.contentTertiary,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = BoltTheme.typography.bodySmall,
            )
            Text(
                text = value,
                color = BoltTheme.colors.contentPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = BoltTheme.typography.bodySmall,
            )
        }
        // With null trailingContent nothing is drawn and the Column fills the whole width.
        trailingContent?.invoke()
    }
}
