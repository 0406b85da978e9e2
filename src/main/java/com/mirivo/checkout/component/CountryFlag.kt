/*
 * Shows a country's flag from the drawable resource id held in Country.flag, at a fixed size.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mirivo.checkout.model.Country

@Composable
fun CountryFlag(
    country: Country,
) {
    // Size is set before clip, so the 2dp corners round the 32 by 24 dp box; the null
    // contentDescription marks the flag as decorative for accessibility.
    Image(
        modifier = Modifier
            .width(32.dp)
            .height(24.dp)
            .clip(RoundedCornerShape(2.dp)),
        painter = painterResource(id = country.flag),
        contentDescription = null,
    )
}
