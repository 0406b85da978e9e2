/*
 * Suspend callback that clears the current composable focus through the FocusManager supplied at
 * construction; the CoroutineScope argument is passed in on each call.
 */
package com.mirivo.checkout.features.address

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

internal class AddressDetailsFormClearFocus9(
    private val focusManager: FocusManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusManager.clearFocus()
    }
}
