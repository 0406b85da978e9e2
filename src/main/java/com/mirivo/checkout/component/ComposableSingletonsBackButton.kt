/*
 * Holds one shared composable lambda that draws the left-arrow drawable as an Icon, with the
 * localized back string as its accessibility description.
 */
package com.mirivo.checkout.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mirivo.checkout.R

internal object ComposableSingletonsBackButton {
    // Back arrow icon content
    val backArrowIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_left),
            contentDescription = stringResource(R.string.back)
        )
    }
}
