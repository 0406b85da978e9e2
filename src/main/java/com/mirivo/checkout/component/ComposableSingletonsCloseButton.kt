/*
 * Provides one stored composable lambda that draws the ic_x drawable as an Icon, using the
 * localized close string as its content description.
 */
package com.mirivo.checkout.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mirivo.checkout.R

internal object ComposableSingletonsCloseButton {
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_x),
            contentDescription = stringResource(R.string.close),
        )
    }
}
