/*
 * Maps a province name or code to a US state or Canadian province, giving null for other or null
 * countries, or no match.
 */
@file:JvmName("ProvinceKt")

package com.mirivo.checkout.model

fun String.provinceNameToProvince(country: Country?): Province? {
    return when (country) {
        // Case-sensitive exact match on either the full name or the code; the first match wins.
        Country.UNITED_STATES -> UnitedStatesState.values()
            .firstOrNull { this == it.provinceName || this == it.code }
        Country.CANADA -> CanadianProvince.values()
            .firstOrNull { this == it.provinceName || this == it.code }
        else -> null
    }
}
