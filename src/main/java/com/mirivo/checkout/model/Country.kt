package com.mirivo.checkout.model

fun Country.isUS() = Country.UNITED_STATES == this

/**
 * Dial code 44 gives "(+44) " then the name; String.format uses the default locale.
 */
fun Country.formatDialCodeAndName() =
    String.format("(+%d) %s", dialCode, countryName)

/**
 * Exact, case-sensitive name match; returns null when no country matches.
 */
fun String.countryNameToCountry() =
    Country.values().firstOrNull { it.countryName == this }
