/*
 * Suspend function object that, when run with a CoroutineScope, clears focus from whichever
 * composable holds it through the FocusManager.
 */
package com.mirivo.checkout.features.address

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

internal class AddressDetailsFormClearFocus12(
    private val focusManager: FocusManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusManager.clearFocus()
    }
}
