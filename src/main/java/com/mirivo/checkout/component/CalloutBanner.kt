/*
 * Draws a text message inside a rounded surface filled with the theme red at quarter opacity and
 * edged with a 1dp border in the same red at full strength. The caller's modifier goes only to the
 * Surface, so outer sizing and spacing apply outside the border, while the inner padding comes
 * from theme spacing.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mirivo.ui.theme.BoltTheme
import com.mirivo.ui.theme.boltRed100
import com.mirivo.ui.theme.primaryFontColorOnSurface

@Composable
fun CalloutBanner(
    modifier: Modifier = Modifier,
    text: String,
) {
    // One color feeds both the fill and the border so they always match; copy keeps its RGB values
    // and only sets alpha to 0.25 for the fill.
    val boltColor = boltRed100
    Surface(
        modifier = modifier,
        shape = BoltTheme.shapes.cornersSmall,
        color = boltColor.copy(alpha = 0.25f),
        border = BorderStroke(1.dp, boltColor),
    ) {
        Row(
            modifier = Modifier.padding(BoltTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Text color comes from primaryFontColorOnSurface() rather than the banner red, set in
            // weight W500 over bodySmall.
            Text(
                text = text,
                color = primaryFontColorOnSurface(),
                fontWeight = FontWeight.W500,
                style = BoltTheme.typography.bodySmall,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CalloutBannerPreview() {
    BoltTheme {
        CalloutBanner(text = "This is not a member account, you will not be able to pay with Autofill.")
    }
}
