/*
 * Renders one cart line as a horizontal row: a cropped thumbnail loaded from the item's image URL,
 * then the item name and quantity, with the unit price at the trailing edge. Spacing, colors,
 * shapes and type styles all come from BoltTheme, so visual changes belong there; only the 40 dp
 * thumbnail size is fixed here.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.model.CartItem
import com.mirivo.ui.theme.BoltTheme
import com.skydoves.landscapist.glide.GlideImage

/**
 * Shares its name with the imported model class it takes, so CartItem in type position means the
 * model and as a call means this function.
 */
@Composable
fun CartItem(
    item: CartItem,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding comes before clip and size, so the rounded clip covers only the 40 dp image and
        // not the start gap; Crop fills the square and cuts off the overflow.
        GlideImage(
            imageModel = item.imageUrl,
            modifier = Modifier
                .padding(start = BoltTheme.spacing.medium)
                .clip(BoltTheme.shapes.cornersSmall)
                .size(40.dp),
            contentScale = ContentScale.Crop,
        )
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) makes this column take only the width the inner Row has left after the
            // price column is measured, so a long name is cut with an ellipsis instead of pushing
            // the price off screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = BoltTheme.spacing.smedium,
                        end = BoltTheme.spacing.medium
                    ),
            ) {
                Text(
                    text = item.name,
                    color = BoltTheme.colors.contentPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = BoltTheme.typography.bodyMedium,
                )
                // Shows the raw quantity; no line total is computed here.
                Text(
                    text = "Quantity: ${item.quantity}",
                    color = BoltTheme.colors.contentTertiary,
                    style = BoltTheme.typography.bodySmall,
                )
            }

            Column(
                modifier = Modifier.padding(end = BoltTheme.spacing.medium)
            ) {
                // This is the per-unit price, shown as its already formatted displayString.
                Text(
                    text = item.unitPrice.displayString,
                    color = BoltTheme.colors.contentPrimary,
                    style = BoltTheme.typography.bodyMedium,
                )
            }
        }
    }
}
