package com.mirivo.checkout.features.checkout

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mirivo.checkout.R
import com.mirivo.ui.theme.BoltTheme

/**
 * Held as a composable lambda value, so callers invoke it inside composition.
 */
internal val reviewOrderTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.review_order),
        style = BoltTheme.typography.h4
    )
}
