/*
 * Draws selectable checkout rows, each made of a Material3 RadioButton inside a flat Surface whose
 * fill colour and 1dp border colour switch with isSelected. The label overload of
 * BoltRadioListItem wraps trailingLabel in a weighted Text and passes everything else to the slot
 * overload, which lays out the radio, the optional leading slot, a one-line title, the trailing
 * slot and optional secondary text. DebitCreditRadioListItem is a separate fixed-height row for
 * one saved card: a masked number, the expiry and an overflow icon with its own click handler. All
 * colours, shapes, spacing and type styles are read from BoltTheme.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirivo.checkout.R
import com.mirivo.checkout.api.account.BoltAccountCreditCard
import com.mirivo.ui.theme.BoltTheme
import com.mirivo.ui.theme.primaryFontColorOnSurface
import com.mirivo.ui.theme.secondaryFontColorOnSurface

/**
 * Here trailingLabel is required and has no default. So a call that passes neither trailingLabel
 * nor trailingContent resolves to the slot overload and shows no trailing content.
 */
@Composable
fun BoltRadioListItem(
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
        text: String,
        isSelected: Boolean,
        secondaryText: String? = null,
        maxSecondaryTextLine: Int = 2,
        trailingLabel: String,
        leadingContent: @Composable (RowScope.() -> Unit)? = null
) {
    // The label becomes the trailing slot. Its weight(0.3f) pairs with the title's weight(0.7f) in
    // the same Row. The width left after the leading content is split 70/30: if 200dp remain, the
    // title gets 140dp and the label gets 60dp, including the label's start padding.
    BoltRadioListItem(
            modifier = modifier,
            onClick = onClick,
            text = text,
            isSelected = isSelected,
            secondaryText = secondaryText,
            maxSecondaryTextLine = maxSecondaryTextLine,
            trailingContent = {
                Text(
                        modifier = Modifier
                                .padding(start = BoltTheme.spacing.smedium)
                                .weight(0.3f),
                        text = trailingLabel,
                        color = primaryFontColorOnSurface(),
                        textAlign = TextAlign.End,
                        style = BoltTheme.typography.bodyMedium
                )
            },
            leadingContent = leadingContent
    )
}

/**
 * The caller's modifier goes on the Surface here, unlike in the slot overload. The Surface and the
 * RadioButton both call onClick, while the trailing icon calls onOverflowMenuClick instead.
 */
@Composable
fun DebitCreditRadioListItem(modifier: Modifier = Modifier,
                             onClick: () -> Unit,
                             onOverflowMenuClick: () -> Unit,
                             card: BoltAccountCreditCard,
                             isSelected: Boolean,
                             iconResId: Int) {

    // This selected/primary pair for border and fill is the same one the slot overload uses, so
    // the two row styles look alike.
    val borderColor = if (isSelected) {
        BoltTheme.colors.borderSelected
    } else {
        BoltTheme.colors.borderPrimary
    }

    val surfaceColor = if (isSelected) {
        BoltTheme.colors.surfaceSelected
    } else {
        BoltTheme.colors.surfacePrimary
    }

    // The row has a fixed 56dp height, so it never grows with its content.
    val height = 56.dp
    // border is null because the outline is drawn by the Row's border modifier, using the same
    // cornersSmall shape.
    Surface(modifier = modifier.clickable(onClick = onClick),
            shape = BoltTheme.shapes.cornersSmall,
            color = surfaceColor,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = null) {
        Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .height(height)
                        .border(BorderStroke(1.dp, borderColor), BoltTheme.shapes.cornersSmall),
                horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.xsmall),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio reports to the same onClick as the Surface, so tapping either the radio or
            // the row selects it.
            RadioButton(
                    selected = isSelected,
                    onClick = onClick,
                    modifier = Modifier
                            .padding(start = BoltTheme.spacing.xsmall),
                    colors = RadioButtonDefaults.colors(
                            selectedColor = BoltTheme.colors.borderSelected
                    )
            )

            // weight(1f) gives the icon and card text all the width left after the radio and the
            // overflow icon. This pushes the overflow icon to the end of the row.
            Row(
                    modifier = Modifier
                            .weight(1f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
            ) {
                Image(
                        painter = painterResource(id = iconResId),
                        contentDescription = null,
                        modifier = Modifier.padding(end = BoltTheme.spacing.small)
                )
                // The masked number is built from last4 alone, so "1111" shows "•••• 1111". The
                // expiry is a separate Text so it can use the tertiary colour. Both values are
                // shown as stored, with no padding or formatting here.
                Text(text = "•••• ${card.last4}",
                        color = BoltTheme.colors.contentPrimary,
                        style = BoltTheme.typography.bodyMedium)
                Text(text = " Exp. ${card.expirationMonth}/${card.expirationYearShort}",
                        color = BoltTheme.colors.contentTertiary,
                        style = BoltTheme.typography.bodyMedium)
            }
            // This clickable sits inside the clickable Surface. The inner one consumes the tap, so
            // tapping the icon fires onOverflowMenuClick and not the row's onClick.
            Image(
                    painter = painterResource(id = R.drawable.ic_more_horizontal),
                    contentDescription = null,
                    modifier = Modifier
                            .padding(end = BoltTheme.spacing.medium)
                            .clickable(onClick = onOverflowMenuClick)
            )
        }
    }
}

/**
 * The caller's modifier is applied to the inner Row, not to the Surface. So a size or padding
 * passed by the caller shapes the bordered content, while the tappable area stays the whole
 * Surface.
 */
@Composable
fun BoltRadioListItem(
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
        text: String,
        isSelected: Boolean,
        secondaryText: String? = null,
        maxSecondaryTextLine: Int = 2,
        trailingContent: @Composable (RowScope.() -> Unit)? = null,
        leadingContent: @Composable (RowScope.() -> Unit)? = null
) {
    val surfaceColor: Color = if (isSelected) {
        BoltTheme.colors.surfaceSelected
    } else {
        BoltTheme.colors.surfacePrimary
    }

    // The Surface carries only the clickable, so its size follows the Row inside it.
    Surface(
            modifier = Modifier.clickable(onClick = onClick),
            shape = BoltTheme.shapes.cornersSmall,
            color = surfaceColor,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = null
    ) {
        val borderColor = if (isSelected) {
            BoltTheme.colors.borderSelected
        } else {
            BoltTheme.colors.borderPrimary
        }

        // Order matters here. The border is drawn before the end padding is applied, so the
        // outline spans the full width and the padding only insets the content from the right
        // edge.
        Row(
                modifier = modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, borderColor), shape = BoltTheme.shapes.cornersSmall)
                        .padding(end = BoltTheme.spacing.smedium),
                horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.xsmall),
                verticalAlignment = Alignment.Top,
        ) {
            // With Alignment.Top on the Row, the radio stays level with the title line when
            // secondary text makes the row taller.
            RadioButton(
                    selected = isSelected,
                    onClick = onClick,
                    colors = RadioButtonDefaults.colors(
                            selectedColor = BoltTheme.colors.borderSelected
                    )
            )

            // The Column's vertical padding sets the row height from its content. spacedBy adds
            // space only between children, so the smedium gap appears only when secondaryText is
            // present.
            Column(
                    modifier = Modifier
                            .padding(vertical = BoltTheme.spacing.smedium),
                    verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
            ) {
                Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                ) {
                    // The leading and trailing slots receive this RowScope, so their content can
                    // use weight. A null slot adds nothing to the Row.
                    leadingContent?.invoke(this)
                    // The title is limited to one line and ends in an ellipsis. Its 0.7 weight
                    // makes it yield width to the trailing content instead of pushing that content
                    // off the row.
                    Text(
                            text = text,
                            modifier = Modifier
                                    .weight(0.7f),
                            color = primaryFontColorOnSurface(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = BoltTheme.typography.bodyMedium
                    )

                    trailingContent?.invoke(this)
                }

                // A null secondaryText emits nothing. Otherwise the text is capped at
                // maxSecondaryTextLine lines (2 by default), with a fixed 24sp line height.
                secondaryText?.let {
                    Text(
                            text = it,
                            color = secondaryFontColorOnSurface(),
                            lineHeight = 24.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = maxSecondaryTextLine,
                            style = BoltTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

/**
 * Each sample is wrapped in its own BoltTheme, while the outer Column reads BoltTheme.spacing
 * outside any of those blocks.
 */
@Preview
@Composable
private fun BoltRadioListItemPreview() {
    Column(
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.medium)
    ) {
        BoltTheme {
            BoltRadioListItem(
                    onClick = {},
                    text = "Alex Example",
                    trailingLabel = "•••• 1111",
                    isSelected = true
            )
        }

        BoltTheme {
            BoltRadioListItem(
                    onClick = {},
                    text = "Alex Example",
                    trailingLabel = "•••• 1111",
                    isSelected = false
            )
        }

        // This sample passes trailingContent instead of trailingLabel, so it uses the slot
        // overload with custom trailing content.
        BoltTheme {
            BoltRadioListItem(
                    onClick = {},
                    text = "Alex Example",
                    trailingContent = {
                        Text("trailingText")
                    },
                    isSelected = true
            )
        }

        // This sample adds secondary text, which grows the row below the title line.
        BoltTheme {
            BoltRadioListItem(
                    onClick = {},
                    text = "Alex Example",
                    secondaryText = "+1 (555) 010-0199",
                    trailingLabel = "Self-pickup",
                    isSelected = true
            )
        }

        // The leading image has a fixed 20dp width and is not weighted. It is measured first, and
        // the title and label share the width that remains.
        BoltTheme {
            BoltRadioListItem(
                    onClick = {},
                    text = "Alex Example",
                    trailingLabel = "AMEX Text",
                    leadingContent = {
                        Image(
                                modifier = Modifier
                                        .padding(end = BoltTheme.spacing.small)
                                        .width(20.dp),
                                painter = painterResource(id = R.drawable.ic_american_express),
                                contentDescription = null
                        )
                    },
                    isSelected = true
            )
        }

    }
}
