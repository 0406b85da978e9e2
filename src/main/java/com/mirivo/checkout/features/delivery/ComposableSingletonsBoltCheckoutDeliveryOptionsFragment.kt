/*
 * Holds one composable lambda that renders the localized delivery heading in the theme's h4 text
 * style.
 */
package com.mirivo.checkout.features.delivery

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mirivo.checkout.R
import com.mirivo.ui.theme.BoltTheme

@Suppress("PropertyName", "FunctionName")
internal object ComposableSingletonsBoltCheckoutDeliveryOptionsFragment {
    /**
     * Stored as a property, so every caller shares the same lambda instance.
     */
    val deliveryTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delivery),
            style = BoltTheme.typography.h4
        )
    }
}
