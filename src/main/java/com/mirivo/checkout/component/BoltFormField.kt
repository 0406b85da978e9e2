/*
 * Wraps BoltEditText for one form field state, taking the label, placeholder and error flag from
 * that state's string resources and passing edits straight to onUpdate. A remembered flag records
 * whether the field has gained focus, and the unfocus callback depends on it.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation

@Composable
internal fun <T> BoltFormField(
    modifier: Modifier = Modifier,
    formFieldState: BoltShippingFormFieldState<T>,
    showErrors: Boolean = false,
    value: () -> String = { formFieldState.value.toString() },
    onFocus: () -> Unit = { },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onUnfocused: () -> Unit = { },
    nextFocusDirection: FocusDirection = FocusDirection.Down,
    trailingIcon: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    onUpdate: (value: String) -> Unit = {},
) {
    // Survives recomposition; set by onFocusWrapper and read by onUnfocusedWrapper.
    var hasBeenFocused by remember { mutableStateOf(false) }

    val fieldValue = value()
    // Only the state's own showErrors switches the label to the error message; the showErrors
    // parameter never changes the label.
    val label = if (formFieldState.showErrors && formFieldState.errorMessageStringRes != null) {
        stringResource(id = formFieldState.errorMessageStringRes!!)
    } else {
        stringResource(id = formFieldState.labelStringRes)
    }
    // A null placeholder resource gives an empty placeholder.
    val placeholder = formFieldState.placeholderStringRes?.let { stringResource(id = it) } ?: ""
    // For example, with the parameter true, the state's flag false and an error message present,
    // isError is true while the label still shows the normal label text.
    val errors =
        (formFieldState.showErrors || showErrors) && formFieldState.errorMessageStringRes != null

    // Keyed on onFocus so that a new callback replaces the wrapper instead of leaving the old
    // lambda in place.
    val onFocusWrapper = remember(onFocus) {
        {
            hasBeenFocused = true
            onFocus()
        }
    }

    // Only report losing focus once the field has actually been focused.
    val onUnfocusedWrapper = remember(onUnfocused) {
        {
            if (hasBeenFocused) onUnfocused()
        }
    }

    BoltEditText(
        value = fieldValue,
        label = label,
        onValueChange = onUpdate,
        modifier = modifier,
        isError = errors,
        placeHolder = placeholder,
        keyboardOptions = keyboardOptions,
        nextFocusDirection = nextFocusDirection,
        trailingIcon = trailingIcon,
        leadingIcon = leadingIcon,
        onFocus = onFocusWrapper,
        onUnfocused = onUnfocusedWrapper,
        visualTransformation = visualTransformation,
    )
}
