/*
 * Pairs a substring to style with its SpanStyle and an optional composable icon.
 */
package com.mirivo.checkout.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle

data class AnnotationConfig(
    val annotatedPart: String,
    val spanStyle: SpanStyle,
    var icon: @Composable (() -> Unit)? = null,
)
