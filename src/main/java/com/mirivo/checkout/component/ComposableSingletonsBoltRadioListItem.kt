package com.mirivo.checkout.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

/**
 * Each property holds one fixed composable lambda. remember { {} } keeps the same no-op onClick
 * instance across recompositions.
 */
internal object ComposableSingletonsBoltRadioListItem {
    /**
     * LoremIpsum(500) supplies 500 placeholder words, giving a very long description alongside
     * trailing text.
     */
    val lambda1642880551: @Composable () -> Unit = {
        BoltRadioListItem(
            modifier = Modifier,
            onClick = remember { {} },
            text = "Standard ground shipping",
            isSelected = true,
            secondaryText = LoremIpsum(500).values.first(),
            trailingLabel = "Free",
        )
    }

    val lambda578283842: @Composable () -> Unit = {
        BoltRadioListItem(
            modifier = Modifier,
            onClick = remember { {} },
            text = "Standard ground shipping",
            isSelected = false,
            secondaryText = "5-7 business day",
            trailingLabel = "$12.00",
        )
    }

    val lambda83305631: @Composable () -> Unit = {
        BoltRadioListItem(
            modifier = Modifier,
            onClick = remember { {} },
            text = "Stonestown Galleria • 8.6 mi",
            isSelected = true,
            secondaryText = "3251 20th Ave. #136\nSan Francisco, CA 94123",
        )
    }

    /**
     * Only text and isSelected are passed, so every other parameter takes its default.
     */
    val lambda744895104: @Composable () -> Unit = {
        BoltRadioListItem(
            modifier = Modifier,
            onClick = remember { {} },
            text = "Standard ground shipping",
            isSelected = true,
        )
    }

    val lambda1406484577: @Composable () -> Unit = {
        BoltRadioListItem(
            modifier = Modifier,
            onClick = remember { {} },
            text = "Standard ground shipping",
            isSelected = false,
        )
    }
}
