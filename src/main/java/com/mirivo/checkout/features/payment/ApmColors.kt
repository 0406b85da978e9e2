package com.mirivo.checkout.features.payment

import androidx.compose.ui.graphics.Color

// APM-specific payment brand colors with descriptive naming convention

internal val PayPalYellow = Color(0xFFF6C656)       // APM: PayPal brand color
/**
 * Like PayPalYellow, each value is 0xAARRGGBB with alpha FF, so every color here is fully opaque.
 */
internal val AfterpayMint = Color(0xFFB2FCE4)       // APM: Afterpay brand color (mint green)
internal val AffirmBlue = Color(0xFF0FA0EA)         // APM: Affirm brand color
internal val KlarnaBlack = Color(0xFF0A0B09)        // APM: Klarna brand color
internal val KlarnaPink = Color(0xFFFFB3C7)         // APM: Klarna brand color (pink)
internal val SezzlePurple = Color(0xFF382757)        // APM: Sezzle brand color (purple)
internal val AmazonPayGold = Color(0xFFFF9900)       // APM: Amazon Pay brand color (gold)
internal val CredovaGreen = Color(0xFF00B67A)        // APM: Credova brand color (green)
internal val GooglePayWhite = Color(0xFFFFFFFF)      // APM: Google Pay button color (white)
