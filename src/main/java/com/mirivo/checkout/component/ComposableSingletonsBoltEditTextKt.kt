/*
 * Holds composable lambdas, each created once as a field of this object, that lay out sample
 * BoltEditText fields for preview; the surface lambda hosts the column lambda as its content.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivo.ui.theme.BoltTheme

internal object ComposableSingletonsBoltEditTextKt {
    // An empty field and a filled one, stacked with theme spacing.
    internal val editTextPreviewColumn: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(BoltTheme.spacing.smedium),
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
        ) {
            // The third, positional argument is an empty lambda, so anything the field passes to
            // it is dropped and the text shown comes only from value.
            BoltEditText(value = "", label = "Label", {})
            BoltEditText(value = "Input", label = "Label", {})
        }
    }

    /**
     * Surface draws the theme's background and sets the content colour behind the column, which
     * the bare column lambda does not do.
     */
    internal val editTextPreviewSurface: @Composable () -> Unit = {
        Surface(content = editTextPreviewColumn)
    }
}
