/*
 * Holds fixed composable lambdas, each drawing one BoltRadioListItem in a different state:
 * selected or not, with or without secondary text, and with or without a trailing label. Each
 * lambda is a val on an object, so it is built once and the same instance is reused wherever it is
 * referenced.
 */
package com.mirivo.checkout.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

/**
 * Every lambda passes a no-op onClick wrapped in remember, so the same handler instance survives
 * recomposition.
 */
internal object ComposableSingletonsBoltRadioListItem {
    /**
     * LoremIpsum(500) supplies 500 placeholder words, giving a very long description alongside
     * trailing text.
     */
    val selectedWithLongDescription: @Composable () -> Unit = {
        BoltRadioListItem(
            modifier = Modifier,
            onClick = remember { {} },
            text = "Standard ground shipping",
            isSelected = true,
            secondaryText = LoremIpsum(500).values.first(),
            trailingLabel = "Free",
        )
    }

    /**
     * Unselected, with both secondary text and a price as the trailing label.
     */
    val unselectedWithPrice: @Composable () -> Unit = {
        BoltRadioListItem(
            modifier = Modifier,
            onClick = remember { {} },
            text = "Standard ground shipping",
            isSelected = false,
            secondaryText = "5-7 business day",
            trailingLabel = "$12.00",
        )
    }

    /**
     * Omits trailingLabel, so it takes its default, and the newline in secondaryText splits the
     * description over two lines.
     */
    val selectedStore: @Composable () -> Unit = {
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
    val selectedTextOnly: @Composable () -> Unit = {
        BoltRadioListItem(
            modifier = Modifier,
            onClick = remember { {} },
            text = "Standard ground shipping",
            isSelected = true,
        )
    }

    /**
     * Matches selectedTextOnly except that isSelected is false.
     */
    val unselectedTextOnly: @Composable () -> Unit = {
        BoltRadioListItem(
            modifier = Modifier,
            onClick = remember { {} },
            text = "Standard ground shipping",
            isSelected = false,
        )
    }
}
