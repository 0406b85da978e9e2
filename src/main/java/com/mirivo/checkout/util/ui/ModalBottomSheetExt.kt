/*
 * Treats a sheet as expanded whenever it is not Hidden, so a partially expanded sheet counts too.
 */
package com.mirivo.checkout.util.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
internal fun SheetState.isBottomSheetExpanded() = currentValue != SheetValue.Hidden
