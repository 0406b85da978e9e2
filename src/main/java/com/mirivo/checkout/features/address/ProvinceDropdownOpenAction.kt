/*
 * Action that expands the province dropdown by passing true to setProvinceDropdownExpanded with
 * the shared state.
 */
package com.mirivo.checkout.features.address

import androidx.compose.runtime.MutableState

internal class ProvinceDropdownOpenAction(
    private val dropdownExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setProvinceDropdownExpanded(dropdownExpanded, true)
    }
}
