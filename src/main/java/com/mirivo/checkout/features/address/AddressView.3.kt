package com.mirivo.checkout.features.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.api.loqate.LoqateSuggestion
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.model.Province
import com.mirivo.ui.theme.BoltTheme

@Composable
private fun AddressSuggestionsDropdown(
    suggestions: List<LoqateSuggestion>,
    onSuggestionSelected: (LoqateSuggestion) -> Unit,
) {
    // Shadow and background use the same 8dp rounded shape, so the shadow follows the rounded
    // corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(8.dp),
            )
            .background(
                color = BoltTheme.colors.surfacePrimary,
                shape = RoundedCornerShape(8.dp),
            ),
    ) {
        // The height is capped at 220dp so a long result list scrolls inside the dropdown instead
        // of growing the layout.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 220.dp),
        ) {
            // Each suggestion id becomes the lazy item key, so ids must be unique within the list;
            // duplicate keys make LazyColumn throw.
            suggestions.forEach { suggestion ->
                item(key = suggestion.id) {
                    AddressSuggestionItem(
                        suggestion = suggestion,
                        onClick = { onSuggestionSelected(suggestion) },
                    )
                }
            }
        }
    }
}

@Composable
fun ProvinceSelector(
    modifier: Modifier = Modifier,
    onProvinceChanged: (Province) -> Unit,
    showErrors: Boolean = false,
    onUnfocused: () -> Unit = {},
    formFieldState: BoltShippingFormFieldState<Province>,
    provinces: List<Province>? = listOf(),
    onFocus: () -> Unit,
) {
    // The menu starts closed, and its open state survives recomposition.
    var dropdownExpanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = dropdownExpanded,
        onExpandedChange = { dropdownExpanded = it },
        modifier = modifier,
    ) {
        // The field is read-only and ignores typed input; it shows formFieldState.value, so the
        // caller must update that state from onProvinceChanged.
        BaseTextField(
            fieldData = formFieldState,
            savedValue = formFieldState.value?.name,
            errorMessage = if (showErrors && formFieldState.error != null) {
                formFieldState.error?.getMessage(null)
            } else {
                null
            },
            modifier = Modifier.menuAnchor(),
            label = formFieldState.displayName.getMessage(LocalContext.current),
            onFocus = onFocus,
            onUnfocused = onUnfocused,
            readOnly = true,
            onValueChanged = {},
            textfieldTrailingContent = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = dropdownExpanded,
                )
            },
        )
        ExposedDropdownMenu(
            expanded = dropdownExpanded,
            onDismissRequest = { dropdownExpanded = false },
        ) {
            // A null or empty province list opens a menu with no items.
            provinces?.forEach { province ->
                DropdownMenuItem(
                    onClick = {
                        onProvinceChanged(province)
                        dropdownExpanded = false
                    },
                    text = {
                        Text(text = province.name.orEmpty())
                    },
                )
            }
        }
    }
}
