package com.mirivo.checkout.model

/**
 * You should not implement this interface, instead
 * use one of the defined provinces:
 * - [UnitedStatesState]
 * - [CanadianProvince]
 */
interface Province {
    /**
     * Exact, case-sensitive lookups may match either this or provinceName.
     */
    val code: String
    val provinceName: String
}
