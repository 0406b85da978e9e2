/*
 * Wraps a Material 3 TextField in fixed styling, focus tracking and keyboard navigation. The
 * caller owns the text and gets each edit through onValueChange. The composable itself keeps only
 * a remembered focus flag and one interaction source. Focus changes update that flag, fire onFocus
 * or onUnfocused, and choose the border colour. The IME action is always Next, which moves focus
 * onward or clears it, and an error state feeds a synthetic focus into the interaction source so
 * the field draws as focused with a critical border.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.awaitCancellation
import com.mirivo.ui.theme.BoltTheme
import com.mirivo.ui.theme.primaryFontColorOnSurface

@Composable
fun BoltEditText(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    readOnly: Boolean = false,
    placeHolder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    nextFocusDirection: FocusDirection = FocusDirection.Down,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    onFocus: () -> Unit = {},
    onUnfocused: () -> Unit = {},
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    val focusManager = LocalFocusManager.current
    // Holds the last reported focus state, so onUnfocused fires only after a real
    // focused-to-unfocused change and not on the first unfocused report.
    var focused by remember { mutableStateOf(false) }
    val textSize = 16

    val interactionSource = remember { MutableInteractionSource() }
    // An erroneous field is drawn in its focused state
    if (isError) {
        // The effect lives only while isError is true; when it turns false the effect is cancelled
        // and the finally block emits the matching Unfocus. tryEmit is used there because a
        // suspending emit cannot complete in a cancelled coroutine.
        LaunchedEffect(focusManager) {
            val focus = FocusInteraction.Focus()
            interactionSource.emit(focus)
            try {
                awaitCancellation()
            } finally {
                interactionSource.tryEmit(FocusInteraction.Unfocus(focus))
            }
        }
    }

    val style: TextStyle = TextStyle(
        fontSize = textSize.sp
    )

    // A blank label yields null, so TextField reserves no label slot.
    val labelContent: @Composable (() -> Unit)? = if (label.isNotBlank()) {
        { Text(label) }
    } else {
        null
    }

    // Any imeAction the caller supplied is replaced with Next.
    val options: KeyboardOptions = keyboardOptions.copy(imeAction = ImeAction.Next)

    val actions = KeyboardActions(
        onNext = {
            if (!focusManager.moveFocus(nextFocusDirection)) {
                focusManager.clearFocus(true)
            }
        }
    )
    val shape = BoltTheme.shapes.cornersSmall

    val containerColor = if (isError) {
        Color.Transparent
    } else {
        BoltTheme.colors.surfaceTertiary
    }

    // The focused container is always transparent; in error the unfocused container is transparent
    // too, so only the border marks the field. All indicator lines are hidden.
    val colors = TextFieldDefaults.colors(
        focusedTextColor = primaryFontColorOnSurface(),
        unfocusedTextColor = primaryFontColorOnSurface(),
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = containerColor,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent
    )
    TextField(
        value,
        onValueChange,
        modifier = Modifier
            .onFocusChanged {
                // The callbacks read the previous focused value, so it must be updated only
                // afterwards.
                if (it.isFocused) {
                    onFocus()
                } else {
                    if (focused) {
                        onUnfocused()
                    }
                }
                focused = it.isFocused
            }
            .clip(shape)
            .then(modifier)
            .border(
                BorderStroke(
                    width = 1.dp,
                    color = if (isError) {
                        // Error wins over focus: a focused field in error still gets
                        // borderCritical.
                        BoltTheme.colors.borderCritical
                    } else if (focused) {
                        BoltTheme.colors.borderSelected
                    } else {
                        Color.Transparent
                    }
                ), shape
            ),
        readOnly = readOnly,
        textStyle = style,
        label = labelContent,
        placeholder = { Text(placeHolder) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = options,
        singleLine = singleLine,
        keyboardActions = actions,
        interactionSource = interactionSource,
        colors = colors
    )
}


@Preview
@Composable
private fun BoltEditTextPreview() {
    BoltTheme() {
        BoltEditText(value = "", label = "First Name", onValueChange = {})
    }
}
