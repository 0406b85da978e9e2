/*
 * Draws a full-width, tappable row with a drawable icon followed by a text label, spaced with the
 * theme's spacing values.
 */
package com.mirivo.checkout.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mirivo.ui.theme.BoltTheme

@Composable
fun IconRowItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    text: String, onClick: () -> Unit
) {
    // clickable comes before padding in the chain, so taps and the click feedback also cover the
    // vertical padding around the content.
    Row(
        modifier = modifier
            .clickable {
                onClick()
            }
            .padding(horizontal = 0.dp, vertical = BoltTheme.spacing.medium)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The leading inset comes from this large spacer, since the row's horizontal padding is
        // zero.
        Spacer(modifier = Modifier.width(BoltTheme.spacing.large))
        // A null contentDescription makes accessibility services skip the icon; the Text below
        // carries the meaning.
        Image(painter = painterResource(id = iconResId), contentDescription = null)
        Spacer(modifier = Modifier.width(BoltTheme.spacing.medium))
        Text(text)
    }
}
