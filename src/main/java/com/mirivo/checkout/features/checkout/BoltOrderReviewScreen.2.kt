package com.mirivo.checkout.features.checkout

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

import com.mirivo.checkout.R
import com.mirivo.checkout.component.AnnotationConfig
import com.mirivo.checkout.component.BoltAnnotationText

/**
 * The main text is shown with the bolt_one_click_checkout string as annotatedText. Its SpanStyle
 * sets font weight 700.
 */
internal val saveInformationWithBolt: @Composable () -> Unit = {
    BoltAnnotationText(stringResource(R.string.save_inforamtion_with_bolt),
        annotationConfig = AnnotationConfig(
            annotatedText = stringResource(R.string.bolt_one_click_checkout),
            spanStyle = SpanStyle(fontWeight = FontWeight.W700)
        )
    )
}
