/*
 * Renders a bordered checkout card that summarizes a Cart. A header row holds a button that shows
 * or hides the line items. Below it come subtotal, delivery and tax rows, then a bold total under
 * a divider. One remembered boolean drives both the item list's visibility and the animated
 * rotation passed to ExpandIcon. Every amount line is drawn by the private AmountRow helper, which
 * puts the label at the start and the amount's display string at the end.
 */
package com.mirivo.checkout.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.R
import com.mirivo.checkout.model.Amount
import com.mirivo.checkout.model.Cart
import com.mirivo.ui.theme.BoltTheme

@Composable
fun OrderSummary(modifier: Modifier = Modifier, cart: Cart) {
    // The summary starts collapsed. Because plain remember is used, the flag survives
    // recomposition but not a recreated composition such as after a configuration change.
    val expanded = remember { mutableStateOf(false) }
    // Each time the flag flips, the angle animates toward the new target, e.g. from 0f toward 180f
    // on expanding and back toward 0f on collapsing.
    val rotation by animateFloatAsState(if (expanded.value) 180f else 0f)
    // Keying on the state object keeps one lambda instance across recompositions. The lambda reads
    // expanded.value when clicked, so it always inverts the current value.
    val toggleExpanded = remember(expanded) {
        { expanded.value = !expanded.value }
    }

    Surface(
        shape = BoltTheme.shapes.cornersSmall,
        border = BorderStroke(1.dp, BoltTheme.colors.borderMuted)
    ) {
        // The caller's modifier goes on this inner Column, not on the Surface, so it applies
        // inside the border.
        Column(modifier = modifier) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.order_summary),
                    modifier = Modifier.padding(BoltTheme.spacing.medium),
                    style = BoltTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold
                )

                IconButton(onClick = toggleExpanded) {
                    ExpandIcon(rotationDegree = rotation)
                }
            }

            // The items are composed only while expanded, with enter and exit animated.
            AnimatedVisibility(visible = expanded.value) {
                OrderItems(cart = cart)
            }
            Divider(modifier = Modifier.fillMaxWidth(), color = BoltTheme.colors.borderMuted)

            Column(
                modifier = Modifier.fillMaxWidth().padding(BoltTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.xsmall)
            ) {
                // The item count is passed twice: first to choose the locale's plural form, then
                // as the format argument placed into that string.
                AmountRow(
                    amount = cart.subtotalAmount,
                    label = stringResource(R.string.subtotal),
                    subLabel = pluralStringResource(R.plurals.items, cart.items.size, cart.items.size)
                )
                AmountRow(amount = cart.shippingAmount, label = stringResource(R.string.delivery))
                AmountRow(
                    amount = cart.taxAmount,
                    label = stringResource(R.string.taxes)
                )
            }

            // Unlike the full-width divider above, this one is inset horizontally to line up with
            // the padded amount rows.
            Divider(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = BoltTheme.spacing.medium),
                color = BoltTheme.colors.borderMuted
            )

            // The total row sits outside the padded Column, so it adds its own padding.
            AmountRow(
                modifier = Modifier.padding(BoltTheme.spacing.medium),
                amount = cart.totalAmount,
                label = stringResource(R.string.total),
                style = BoltTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * SpaceBetween pushes the label group to the start and the amount to the end. The style and
 * fontWeight apply to the label and the amount, but the sub-label always uses the tertiary color
 * and bodyMedium.
 */
@Composable
private fun AmountRow(
    modifier: Modifier = Modifier,
    amount: Amount,
    label: String,
    subLabel: String? = null,
    style: TextStyle = LocalTextStyle.current,
    fontWeight: FontWeight? = null
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row {
            Text(text = label, style = style, fontWeight = fontWeight)
            // When subLabel is null, both the spacer and the text are skipped, so no trailing gap
            // is left after the label.
            if (subLabel != null) {
                Spacer(modifier = Modifier.width(BoltTheme.spacing.xsmall))
                Text(
                    text = subLabel,
                    color = BoltTheme.colors.contentTertiary,
                    style = BoltTheme.typography.bodyMedium
                )
            }
        }
        Text(text = amount.displayString, style = style, fontWeight = fontWeight)
    }
}
