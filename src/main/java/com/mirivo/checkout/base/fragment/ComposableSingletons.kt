/*
 * Holds shared placeholder composable lambdas that each draw only an empty Box, kept in objects so
 * one instance is reused.
 */
@file:Suppress("ClassName")

package com.mirivo.checkout.base.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsBoltCheckoutFragment {
    internal val emptyContent: @Composable () -> Unit = {
        Box(Modifier.defaultMinSize(minHeight = 0.dp))
    }
}

object ComposableSingletonsBoltComposeFragment {
    /**
     * Needs a ColumnScope receiver and sets a 1 dp minimum height, whereas emptyContent uses 0 dp.
     */
    internal val emptyColumnContent: @Composable ColumnScope.() -> Unit = {
        Box(Modifier.defaultMinSize(minHeight = 1.dp))
    }
}
