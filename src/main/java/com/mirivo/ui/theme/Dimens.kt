/*
 * Holds the fixed dp sizes that BoltTheme exposes as spacing, shapes, size and dimension; the
 * spacing steps run from 4dp to 24dp.
 */
package com.mirivo.ui.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

class BoltSpacing {
    val xsmall = 4.dp
    val small = 8.dp
    val smedium = 12.dp
    val medium = 16.dp
    val large = 24.dp
}

class BoltShapes {
    val cornersSmall: CornerBasedShape = RoundedCornerShape(8.dp)
}

class BoltSize {
    val smallIcon = 16.dp
}

class BoltDimension {
    val large32x = 32.dp
}
