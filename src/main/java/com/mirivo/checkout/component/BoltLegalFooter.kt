/*
 * Builds a centered consent sentence from four string resources, with the terms and privacy
 * phrases as tappable URL spans, and renders it as one Text. Colors and type come from the theme;
 * link spans override the tertiary body color with the primary color plus an underline. The append
 * order fixes the sentence: prefix, terms link, separator, privacy link, then a period.
 */
package com.mirivo.checkout.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import com.mirivo.checkout.R
import com.mirivo.ui.theme.BoltTheme

/**
 * Opened by the platform's URL handler when the terms span is tapped, through LinkAnnotation.Url.
 */
private const val BOLT_TERMS_URL = "https://company.example/end-user-terms"
private const val BOLT_PRIVACY_URL = "https://company.example/privacy"

/**
 * Legal consent footer "By continuing, you agree to ... Terms of Use ... Privacy Policy ...".
 *
 * Two links (Terms of Use, Privacy Policy) point to the terms and privacy URLs. They are always
 * rendered in [BoltTheme.colors.contentPrimary] and underlined; the surrounding text uses
 * [BoltTheme.colors.contentTertiary].
 */
@Composable
fun BoltLegalFooter(
    modifier: Modifier = Modifier,
) {
    val termsText = stringResource(R.string.legal_terms_of_use)
    val privacyText = stringResource(R.string.legal_privacy_policy)
    val prefix = stringResource(R.string.legal_consent_prefix)
    val separator = stringResource(R.string.legal_consent_separator)

    val linkColor = BoltTheme.colors.contentPrimary
    val textColor = BoltTheme.colors.contentTertiary
    // Sets the default color and centering for the whole paragraph; spans below override only the
    // color and decoration.
    val baseStyle = BoltTheme.typography.bodyExtraSmall.copy(
        color = textColor,
        textAlign = TextAlign.Center,
    )
    // Only the first argument is passed, so this style covers the normal state and no extra
    // focused, hovered or pressed styling is set.
    val linkStyles = TextLinkStyles(
        SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline),
    )

    // Translated resources must read as one sentence when joined as prefix + terms + separator +
    // privacy + ".", since the closing period is appended literally.
    val annotated = buildAnnotatedString {
        withStyle(SpanStyle(color = textColor)) { append(prefix) }
        withLink(LinkAnnotation.Url(BOLT_TERMS_URL, linkStyles)) { append(termsText) }
        withStyle(SpanStyle(color = textColor)) { append(separator) }
        withLink(LinkAnnotation.Url(BOLT_PRIVACY_URL, linkStyles)) { append(privacyText) }
        withStyle(SpanStyle(color = textColor)) { append(".") }
    }

    Text(
        text = annotated,
        style = baseStyle,
        modifier = modifier,
    )
}
