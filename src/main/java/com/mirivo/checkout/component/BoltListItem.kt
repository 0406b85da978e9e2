/*
 * Wraps a Material3 ListItem with optional dividers above and below, optional click handling and
 * an optional smaller secondary line. The dividers are emitted as siblings of the item, so the
 * caller's layout decides how the three stack.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.clickable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

@Composable
fun BoltListItem(
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    secondaryText: String? = null,
    shouldAddTopDivider: Boolean = false,
    shouldAddBottomDivider: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    if (shouldAddTopDivider) {
        HorizontalDivider()
    }
    val modifierWithClick = if (onClick == null) {
        modifier
    } else {
        // Keyed on onClick, the remembered wrapper stays the same instance across recompositions
        // while the callback is unchanged.
        modifier.clickable(onClick = remember(onClick) {
            { onClick() }
        })
    }

    // A null secondaryText gives null supporting content, so ListItem lays out without a
    // supporting slot.
    val supporting: (@Composable () -> Unit)? = secondaryText?.let {
        { Text(text = it, fontSize = 12.sp) }
    }

    ListItem(
        modifier = modifierWithClick,
        headlineContent = {
            Text(
                text = text,
                fontSize =
                16.sp,
                )
        },
        supportingContent = supporting,
        leadingContent = leadingIcon,
        trailingContent = trailingIcon,
    )
    if (shouldAddBottomDivider) {
        HorizontalDivider()
    }
}
