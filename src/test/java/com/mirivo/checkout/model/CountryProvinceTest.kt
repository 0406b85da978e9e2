/*
 * Checks the Country and province lookups. Country name matching is case-sensitive, and labels put
 * the dial code in brackets before the name. Province lookup accepts a full name or a two-letter
 * code, but only for the United States and Canada.
 */
package com.mirivo.checkout.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CountryProvinceTest {
    @Test
    fun countryLookupAndLabel() {
        assertEquals(Country.CANADA, "Canada".countryNameToCountry())
        // Lowercase fails, so the lookup needs the name exactly as written.
        assertNull("canada".countryNameToCountry())
        assertEquals("(+44) United Kingdom", Country.UNITED_KINGDOM.formatDialCodeAndName())
        // first returns the earliest entry in declaration order, so United States must come before
        // any other country with dial code 1.
        assertEquals(Country.UNITED_STATES, Country.values().first { it.dialCode == 1 })
    }

    @Test
    fun eachTerritoryDialsItsOwnCode() {
        // The territory's label shows its own four-digit code, not the shared +1.
        assertEquals("(+1340) U.S. Virgin Islands", Country.US_VIRGIN_ISLANDS.formatDialCodeAndName())
        // single fails on zero or several matches, so exactly one country may carry 681.
        assertEquals(Country.WALLIS_AND_FUTUNA, Country.values().single { it.dialCode == 681 })
    }

    @Test
    fun provinceLookupByNameOrCodeForUsAndCanadaOnly() {
        assertEquals(CanadianProvince.ONTARIO, "Ontario".provinceNameToProvince(Country.CANADA))
        assertEquals(CanadianProvince.QUEBEC, "QC".provinceNameToProvince(Country.CANADA))
        assertEquals(UnitedStatesState.CALIFORNIA, "CA".provinceNameToProvince(Country.UNITED_STATES))
        // Codes resolve to the full province name.
        assertEquals("District of Columbia", "DC".provinceNameToProvince(Country.UNITED_STATES)?.provinceName)
        // A name is checked only against the given country's list.
        assertNull("Ontario".provinceNameToProvince(Country.UNITED_STATES))
        // Mexico and a null country give null for any input.
        assertNull("ON".provinceNameToProvince(Country.MEXICO))
        assertNull("ON".provinceNameToProvince(null))
    }
}
