package com.mirivo.checkout.base.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.fragment.app.Fragment
import com.mirivo.ui.theme.BoltCustomTheme
import com.mirivo.ui.theme.BoltTheme

/**
 * Creates and configures a [ComposeView] using the provided [content] composable.
 *
 * @param content A composable function that defines the UI content.
 * @return A [ComposeView] containing the given composable UI.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun Fragment.boltComposeView(content: @Composable () -> Unit) =
    ComposeView(requireContext()).apply {
        // The view is built with requireContext(), so call this only while attached, e.g. from
        // onCreateView.
        setContent {
            BoltCustomTheme {
                // System bar insets are applied and consumed first, so imePadding adds only the
                // keyboard height beyond the navigation bar. testTagsAsResourceId lets UI
                // Automator find test tags.
                Box(
                    modifier = Modifier
                        .windowInsetsPadding(WindowInsets.systemBars)
                        .imePadding()
                        .semantics { testTagsAsResourceId = true }
                ) {
                    BoltTheme(content = content)
                }
            }
        }
    }
