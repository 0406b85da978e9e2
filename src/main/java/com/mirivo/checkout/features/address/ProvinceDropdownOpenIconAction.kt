/*
 * Action that opens the province dropdown by handing true and the shared expanded state to
 * setProvinceDropdownExpanded.
 */
package com.mirivo.checkout.features.address

import androidx.compose.runtime.MutableState

internal class ProvinceDropdownOpenIconAction(
    private val dropdownExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setProvinceDropdownExpanded(dropdownExpanded, true)
    }
}
