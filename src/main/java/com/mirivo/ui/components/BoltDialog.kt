/*
 * Shows a modal dialog styled with BoltTheme, made of a line of body text and two secondary-style
 * buttons that only forward taps to the caller's callbacks. The dialog keeps no visibility state,
 * so the caller must stop composing it from onConfirm or onDismiss.
 */
package com.mirivo.ui.components

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivo.ui.theme.BoltTheme

/**
 * A back press, a tap outside the dialog and the dismiss button all call onDismiss, so the caller
 * cannot tell these three apart.
 */
@Composable
fun BoltDialog(
    dialogText: String,
    confirmButtonText: String,
    dismissButtonText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The body Text sets only a style, so its color comes from the dialog's default content color
    // rather than BoltTheme.
    AlertDialog(
        containerColor = BoltTheme.colors.surfacePrimary,
        onDismissRequest = { onDismiss() },
        confirmButton = {
            BoltSecondaryButton(
                modifier = Modifier.wrapContentWidth(),
                onClick = {
                    onConfirm()
                },
                content = {
                    Text(
                        text = confirmButtonText,
                        color = BoltTheme.colors.contentInteractive,
                        style = BoltTheme.typography.bodyMedium,
                    )
                }
            )
        },
        dismissButton = {

            BoltSecondaryButton(
                modifier = Modifier.wrapContentWidth(),
                onClick = {
                    onDismiss()
                },
                content = {
                    Text(
                        text = dismissButtonText,
                        color = BoltTheme.colors.contentInteractive,
                        style = BoltTheme.typography.bodyMedium
                    )
                }
            )
        },
        text = {

            Text(
                text = dialogText,
                style = BoltTheme.typography.bodyMedium
            )
        }

    )

}
