/*
 * Renders a list row with a text column and trailing content, and makes the row clickable when a
 * handler is given. The icon overload wraps a drawable in an Image and delegates to the general
 * overload. The general overload lays the text column beside whatever trailing content it is
 * given.
 */
package com.mirivo.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.mirivo.ui.theme.BoltTheme

@Composable
public fun IconListItem(
    modifier: Modifier = Modifier,
    label: String? = null,
    value: String,
    maxLines: Int = 1,
    onClick: (() -> Unit)? = null,
    @DrawableRes iconRes: Int,
) {
    // The image's vertical padding adds to its height, so the image can set the row height when
    // the text column is shorter.
    IconListItem(
        modifier = modifier,
        label = label,
        value = value,
        maxLines = maxLines,
        onClick = onClick,
        trailingContent = {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.padding(vertical = BoltTheme.spacing.medium),
            )
        },
    )
}

@Composable
public fun IconListItem(
    modifier: Modifier = Modifier,
    label: String? = null,
    value: String,
    maxLines: Int = 1,
    onClick: (() -> Unit)? = null,
    trailingContent: @Composable () -> Unit,
) {
    // The clickable modifier is applied before the padding, so the touch target includes the
    // horizontal padding. With a null onClick the row is not interactive.
    val clickableModifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier

    Row(
        modifier = clickableModifier
            .padding(horizontal = BoltTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the column the width left after the trailing content, so long text is
        // ellipsized instead of pushing the trailing content out.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            label?.let {
                // maxLines applies to the label and the value separately, so with maxLines 2 the
                // column can show up to four lines.
                Text(
                    text = label,
                    color = BoltTheme.colors.contentTertiary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    style = BoltTheme.typography.bodySmall,
                )
            }
            Text(
                text = value,
                color = BoltTheme.colors.contentPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = BoltTheme.typography.bodySmall,
            )
        }
        trailingContent()
    }
}
