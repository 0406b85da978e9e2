/*
 * Holds shared composable content that stacks two BoltCheckboxListItem rows in a Column, one given
 * true and one given false, each with a fixed label and a handler that does nothing.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.mirivo.ui.theme.BoltTheme

internal object ComposableSingletonsBoltCheckboxListItem {
    val checkedItemText: @Composable (() -> Unit) = {
        Text("Save my information for faster checkout with Bolt one click checkout")
    }

    val uncheckedItemText: @Composable (() -> Unit) = {
        Text("Save my information for faster checkout with Bolt one click checkout")
    }

    /**
     * spacedBy puts the medium theme gap only between the two rows, not before the first row or
     * after the last.
     */
    val checkedAndUncheckedItems: @Composable (() -> Unit) = {
        Column(
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.medium)
        ) {
            // Checked and unchecked items with no-op change handlers
            val onCheckedItemChange = remember {
                { _: Boolean ->
                }
            }
            BoltCheckboxListItem(
                true,
                onCheckedItemChange,
                checkedItemText
            )
            // remember keeps one handler instance across recompositions, so the call below
            // receives the same lambda each time.
            val onUncheckedItemChange = remember {
                { _: Boolean ->
                }
            }
            BoltCheckboxListItem(
                false,
                onUncheckedItemChange,
                uncheckedItemText
            )
        }
    }
}
