/*
 * Focus handler for the province field: it first runs the onFocus callback, then expands the
 * dropdown through the shared expanded state.
 */
package com.mirivo.checkout.features.address

import androidx.compose.runtime.MutableState

internal class ProvinceFocusAction(
    private val onFocus: Function0<Unit>,
    private val dropdownExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onFocus()
        setProvinceDropdownExpanded(dropdownExpanded, true)
    }
}
