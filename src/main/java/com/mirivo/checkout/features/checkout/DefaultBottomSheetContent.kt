/*
 * Renders an empty Box with a minimum height of 1 dp, so the sheet has content but nothing
 * visible.
 */
package com.mirivo.checkout.features.checkout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DefaultBottomSheetContent() {
    Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp))
}
