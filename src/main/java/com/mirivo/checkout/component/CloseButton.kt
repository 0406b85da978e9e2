/*
 * Wraps a rounded close icon in a Material3 IconButton, passing the caller's modifier and click
 * handler straight through.
 */
package com.mirivo.checkout.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The fixed English description "Close" is what accessibility services announce for this
    // button.
    IconButton(
        modifier = modifier,
        onClick = onClick,
        content = {
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = "Close",
            )
        },
    )
}
