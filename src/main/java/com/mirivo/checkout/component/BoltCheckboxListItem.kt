/*
 * Lays out a checkbox and caller-supplied content side by side in a row, with a themed preview of
 * the checked state.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import com.mirivo.ui.components.BoltText
import com.mirivo.ui.theme.BoltTheme

@Composable
fun BoltCheckboxListItem(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: @Composable () -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.xsmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box holds no state of its own: it shows isChecked, so the caller must update that
        // value from onCheckedChange or a tap will not change it.
        Checkbox(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
        )
        text()
    }
}

@Preview
@Composable
private fun BoltCheckboxListItemPreview() {
    BoltTheme {
        BoltCheckboxListItem(
            isChecked = true,
            onCheckedChange = {},
            text = { BoltText(style = BoltTheme.typography.bodyText, text = "Save for future risky predictions") }
        )
    }
}
