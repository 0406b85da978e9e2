package com.mirivo.checkout.features.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.component.BoltFormField
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.model.Province

// Province dropdown: the anchored text field, the clickable overlay, and the menu items.
@Composable
private fun ExposedDropdownMenuBoxScope.ProvinceSelector(
    formFieldState: BoltShippingFormFieldState<Province?>,
    showErrors: Boolean,
    onFocus: () -> Unit,
    onUnfocused: () -> Unit,
    dropdownExpanded: MutableState<Boolean>,
    provinces: List<Province>,
    onProvinceChanged: (Province) -> Unit,
) {
    // Anchoring as PrimaryNotEditable ties the menu's position to this field, and the click
    // handler opens the menu on a tap, separately from the focus callback.
    val modifierChain = Modifier
        .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable)
        .clickable {
            dropdownExpanded.value = true
        }

    // The field shows the selected province's code, or empty text while no province is chosen.
    BoltFormField(
        modifier = modifierChain,
        formFieldState = formFieldState,
        showErrors = showErrors,
        inputValue = { formFieldState.value?.code.orEmpty() },
        onFocus = {
            onFocus()
            dropdownExpanded.value = true
        },
        onUnfocused = onUnfocused,
        trailingIcon = {
            ProvinceSelectorTrailingIcon(dropdownExpanded = dropdownExpanded)
        },
    )

    // The fixed 200dp height keeps a long province list scrolling inside the menu instead of
    // growing it.
    val menuScrollHeight = Modifier.height(200.dp)
    // Dismissing only closes the menu and leaves the current province unchanged.
    ExposedDropdownMenu(
        expanded = dropdownExpanded.value,
        onDismissRequest = {
            dropdownExpanded.value = false
        },
        modifier = menuScrollHeight,
    ) {
        ProvinceSelectorMenuItems(
            provinces = provinces,
            onProvinceChanged = onProvinceChanged,
            dropdownExpanded = dropdownExpanded,
        )
    }
}

@Composable
private fun ColumnScope.ProvinceSelectorMenuItems(
    provinces: List<Province>,
    onProvinceChanged: (Province) -> Unit,
    dropdownExpanded: MutableState<Boolean>,
) {
    // Items keep list order; choosing one reports it, then closes the menu.
    provinces.forEach { selection ->
        DropdownMenuItem(
            text = { ProvinceSelectorMenuItemText(selection = selection) },
            onClick = {
                onProvinceChanged(selection)
                dropdownExpanded.value = false
            },
        )
    }
}
