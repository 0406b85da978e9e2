/*
 * Action that collapses the province dropdown by passing false to setProvinceDropdownExpanded with
 * the shared expanded state.
 */
package com.mirivo.checkout.features.address

import androidx.compose.runtime.MutableState

internal class ProvinceDropdownCloseAction(
    private val dropdownExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setProvinceDropdownExpanded(dropdownExpanded, false)
    }
}
