/*
 * Suspend function object whose only action, whatever CoroutineScope it receives, is to clear the
 * current focus through the held FocusManager.
 */
package com.mirivo.checkout.features.address

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

internal class AddressDetailsFormClearFocus2(
    private val focusManager: FocusManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusManager.clearFocus()
    }
}
