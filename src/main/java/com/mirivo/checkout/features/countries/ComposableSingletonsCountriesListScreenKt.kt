/*
 * Holds a composable lambda that draws the checkmark drawable as an icon with no content
 * description.
 */
package com.mirivo.checkout.features.countries

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mirivo.checkout.R

internal val checkmarkIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_checkmark),
        contentDescription = null
    )
}
