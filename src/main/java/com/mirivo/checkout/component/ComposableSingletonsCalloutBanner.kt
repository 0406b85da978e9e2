/*
 * Provides one stored composable lambda that draws a CalloutBanner with sample text, inset on
 * every side by the theme's large spacing.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivo.ui.theme.BoltTheme

internal object ComposableSingletonsCalloutBanner {
    val paddedCalloutBanner: @Composable () -> Unit = {
        CalloutBanner(
            modifier = Modifier.padding(BoltTheme.spacing.large),
            text = "This is a callout banner. It can be used for calling out information to the user like an error for example.",
        )
    }
}
