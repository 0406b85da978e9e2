/*
 * Draws a fixed 48 by 4 dp light-grey bar with fully rounded ends, placed by the caller through
 * modifier.
 */
package com.mirivo.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BottomSheetHandle(modifier: Modifier = Modifier) {
    // A 48 dp corner radius on a 4 dp tall box is capped at half the height, so both ends become
    // semicircles.
    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(48.dp))
                .background(Color(0xFFC4C4C4))
                .height(4.dp)
                .width(48.dp)
    )
}
