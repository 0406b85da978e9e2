/*
 * Renders a string in which the first occurrence of a configured substring is styled and, if an
 * icon is configured, preceded by an inline icon. BoltAnnotationText locates the substring, splits
 * the text around it and rebuilds an AnnotatedString whose inline placeholder key matches the
 * inlineContent map handed to Text. The preview shows the icon, no-icon and not-found cases.
 */
package com.mirivo.checkout.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.mirivo.checkout.R
import com.mirivo.ui.theme.BoltTheme

/**
 * Only the first match is styled; later repeats stay plain. An empty annotatedPart matches at
 * index 0, so the icon, if any, appears before the whole text.
 */
@Composable
internal fun BoltAnnotationText(
    text: String,
    annotationPartConfig: AnnotationConfig,
) {
    val annotationPartStartIndex = text.indexOf(annotationPartConfig.annotatedPart)
    // When the substring is absent, the text is shown unstyled and the icon is dropped.
    if (annotationPartStartIndex == -1) {
        Text(text = text)
        return
    }

    // Map to display the icon inline before the annotated part
    val iconId = "id"
    // The placeholder reserves a 16 by 16 sp box for the icon composable, resting above the
    // baseline; without an icon the map is empty.
    val inlineContent = annotationPartConfig.icon?.let { icon ->
        mapOf(
            iconId to InlineTextContent(
                placeholder = Placeholder(
                    width = 16.sp,
                    height = 16.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline,
                ),
            ) {
                icon()
            },
        )
    } ?: emptyMap()

    // Example: in "Save information with Bolt one click checkout." the part starts at 22 and is 23
    // characters long, so the end is 45, the prefix is "Save information with " and the suffix is
    // ".".
    val annotationPartEndIndex = annotationPartStartIndex + annotationPartConfig.annotatedPart.length
    val splitStrings = mutableListOf<String>().also {
        it.add(text.substring(0, annotationPartStartIndex))
        it.add(text.substring(annotationPartEndIndex))
    }
    val annotatedString = buildAnnotatedString {
        append(splitStrings[0])
        if (annotationPartConfig.icon != null) {
            // The id must equal the key in inlineContent or no icon is drawn; "[image]" is the
            // alternate text for the placeholder.
            appendInlineContent(iconId, "[image]")
        }
        append(AnnotatedString(annotationPartConfig.annotatedPart, spanStyle = annotationPartConfig.spanStyle))
        append(splitStrings[1])
    }

    Text(
        text = annotatedString,
        inlineContent = inlineContent,
    )
}

@Preview
@Composable
private fun BoltOneClickCheckoutPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.medium),
    ) {
        BoltAnnotationText(
            text = "Save information with Bolt one click checkout.",
            annotationPartConfig = AnnotationConfig(
                annotatedPart = "Bolt one click checkout",
                spanStyle = SpanStyle(fontWeight = FontWeight.W700),
                icon = {
                    Icon(
                        painter = painterResource(id = R.drawable.pic_bolt_icon),
                        contentDescription = "bolt icon",
                        modifier = Modifier.size(BoltTheme.size.smallIcon),
                    )
                },
            ),
        )

        BoltAnnotationText(
            text = "Save information with Bolt one click checkout.",
            annotationPartConfig = AnnotationConfig(
                annotatedPart = "Bolt one click checkout",
                spanStyle = SpanStyle(fontWeight = FontWeight.W700),
            ),
        )

        // Exercises the fallback path, which renders "random string" plainly.
        BoltAnnotationText(
            text = "random string",
            annotationPartConfig = AnnotationConfig(
                annotatedPart = "annotated part that's not found",
                spanStyle = SpanStyle(fontWeight = FontWeight.W700),
                icon = {
                    Icon(
                        painter = painterResource(id = R.drawable.pic_bolt_icon),
                        contentDescription = "bolt icon",
                        modifier = Modifier.size(BoltTheme.size.smallIcon),
                    )
                },
            ),
        )
    }
}
