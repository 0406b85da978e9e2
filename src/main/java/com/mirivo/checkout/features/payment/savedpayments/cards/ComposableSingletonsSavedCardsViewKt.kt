/*
 * Holds one prebuilt composable lambda that draws a full-width, bordered, padded row with a plus
 * icon followed by the "add new payment" label. The lambda takes no parameters and reads its
 * colours, shapes, spacing and typography from BoltTheme. The row has no click handling of its
 * own, so any interaction has to be added around it by the caller.
 */
package com.mirivo.checkout.features.payment.savedpayments.cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mirivo.checkout.R
import com.mirivo.ui.theme.BoltTheme

internal object `ComposableSingletons$SavedCardsViewKt` {

    /**
     * Bordered row with a plus icon and the "add new payment" label.
     */
    internal val addNewPaymentRow: @Composable() () -> Unit =
        @Composable {
            // Modifier order matters here: the border is drawn at full width first, and the
            // padding applied after it insets the icon and text inside the border rather than
            // outside it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        border = BorderStroke(1.dp, BoltTheme.colors.borderPrimary),
                        shape = BoltTheme.shapes.cornersSmall,
                    )
                    .padding(BoltTheme.spacing.medium),
                horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.xsmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null contentDescription leaves the icon undescribed for accessibility. Its end
                // padding adds to the row's xsmall spacing, which widens the gap before the label.
                Image(
                    painter = painterResource(id = R.drawable.ic_plus_small),
                    contentDescription = null,
                    modifier = Modifier.padding(end = BoltTheme.spacing.small),
                )
                Text(
                    text = stringResource(R.string.add_new_payment),
                    color = BoltTheme.colors.contentInteractive,
                    style = BoltTheme.typography.bodyMedium,
                )
            }
        }
}
