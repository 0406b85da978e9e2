/*
 * Action bound to one province option: it passes that province to onProvinceChanged and then
 * collapses the dropdown.
 */
package com.mirivo.checkout.features.address

import androidx.compose.runtime.MutableState
import com.mirivo.checkout.model.Province

internal class ProvinceSelectAction(
    private val onProvinceChanged: (Province) -> Unit,
    private val selection: Province,
    private val dropdownExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onProvinceChanged(selection)
        // The dropdown closes only after the selection has been handed to the callback.
        setProvinceDropdownExpanded(dropdownExpanded, false)
    }
}
