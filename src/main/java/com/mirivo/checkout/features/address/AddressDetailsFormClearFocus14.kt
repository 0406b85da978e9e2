/*
 * Suspend callback taking a CoroutineScope; invoking it clears focus from the currently focused
 * composable via the FocusManager given at construction.
 */
package com.mirivo.checkout.features.address

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

internal class AddressDetailsFormClearFocus14(
    private val focusManager: FocusManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusManager.clearFocus()
    }
}
