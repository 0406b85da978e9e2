/*
 * A composable back button: an IconButton that shows the back drawable and invokes onBackClick
 * when tapped.
 */
package com.mirivo.checkout.component

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.mirivo.checkout.R

@Composable
internal fun BackButton(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
) {
    // The caller's modifier applies to the IconButton, so it shapes the touch target.
    IconButton(
        onClick = onBackClick,
        modifier = modifier,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_back_button),
            contentDescription = "",
        )
    }
}
