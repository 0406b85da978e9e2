/*
 * Composable dropdown arrow button for the province field; a tap passes true to
 * setProvinceDropdownExpanded, expanding the dropdown through the shared MutableState.
 */
package com.mirivo.checkout.features.address

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ProvinceDropdownIcon(dropdownExpanded: MutableState<Boolean>) {
    IconButton(
        onClick = {
            setProvinceDropdownExpanded(dropdownExpanded, true)
        }
    ) {
        // A null contentDescription gives this icon no accessibility label of its own.
        Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
    }
}
