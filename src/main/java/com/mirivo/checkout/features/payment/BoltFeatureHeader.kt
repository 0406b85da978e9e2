package com.mirivo.checkout.features.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.mirivo.checkout.R
import com.mirivo.ui.theme.BoltTheme

/**
 * The Bolt logo with the one-click checkout name, shown as a screen header. With clickable false
 * the header is marked disabled for accessibility services, so it reads as plain decoration.
 */
@Composable
internal fun BoltFeatureHeader(clickable: Boolean) {
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {
            if (!clickable) disabled()
        },
        horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.xsmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_logo_bolt),
            contentDescription = null
        )
        Text(
            text = stringResource(R.string.bolt_one_click_checkout),
            style = BoltTheme.typography.bodyMedium,
            fontWeight = FontWeight.W700,
        )
    }
}
