/*
 * Callback for the country field gaining focus: it launches a coroutine in the given scope to
 * clear focus, then notifies onCountryFocused.
 */
package com.mirivo.checkout.features.address

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddressDetailsFormCountryFocus(
    private val coroutineScope: CoroutineScope,
    private val onCountryFocused: () -> Unit,
    private val focusManager: FocusManager
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            focusManager.clearFocus()
        }
        // Runs right after launch returns, without waiting for the clearFocus coroutine to finish.
        onCountryFocused()
    }
}
