/*
 * Wraps Compose's BasicTextField in a themed input whose text is owned by the caller and updated
 * through onValueChange. The decoration box paints a padded surface with small rounded corners and
 * overlays a placeholder while the value is empty. Keyboard options, keyboard actions and the
 * single-line flag pass straight through to BasicTextField.
 */
package com.mirivo.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.mirivo.ui.theme.BoltTheme

/**
 * The field is stateless, so the caller must store each string from onValueChange and pass it back
 * as value, or typed characters never appear. The modifier goes on BasicTextField itself, outside
 * the decorated surface.
 */
@Composable
fun BoltTextField(
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true
) {
    BasicTextField(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        textStyle = BoltTheme.typography.bodyMedium,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        decorationBox = { innerTextField ->
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(BoltTheme.shapes.cornersSmall)
                    .background(BoltTheme.colors.surfaceTertiary),
            ) {
                // Alignment.Top keeps the text against the top padding when singleLine is false
                // and the content spans several lines.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(BoltTheme.spacing.smedium),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The placeholder is drawn beneath the inner field whenever value is empty. It
                    // uses the same bodyMedium style as the entered text, so the row height stays
                    // the same in both states.
                    Box {
                        if (value.isEmpty())
                            Text(
                                placeholder,
                                color = BoltTheme.colors.contentTertiary,
                                style = BoltTheme.typography.bodyMedium,
                            )
                        // BasicTextField expects innerTextField to be called once in the
                        // decoration box. Calling it after the placeholder keeps the text and
                        // cursor drawn on top.
                        innerTextField()
                    }
                }
            }
        }
    )
}
