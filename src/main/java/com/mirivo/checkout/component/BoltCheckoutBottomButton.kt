/*
 * Wraps a full-width BoltButton in a square-cornered surface with a shadow, passing text, loading
 * and onClick straight through to it.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mirivo.ui.theme.BoltTheme

@Composable
fun BoltCheckoutBottomButton(
    text: String,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    onClick: () -> Unit
) {
    // The caller's modifier sizes and places the surface, while the button fills its width inside
    // a fixed themed padding.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(0.dp),
        shadowElevation = 10.dp
    ) {
        BoltButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(BoltTheme.spacing.smedium),
            text = text,
            loading = loading,
            onClick = onClick
        )
    }
}
