/*
 * Pins PostalCodeUtils for stored postal codes, which are digits or letters with no separator. It
 * checks validation by country, trimming typed input down to the stored form, and the visual
 * transformation. That transformation shows the separator on screen and maps cursor offsets
 * between the stored text and the shown text. Countries with no rule pass through unchanged.
 */
package com.mirivo.checkout.util

import androidx.compose.ui.text.AnnotatedString
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.util.PostalCodeUtils.postalCodeVisualTransformation
import com.mirivo.checkout.util.PostalCodeUtils.trimPostalCodeInput
import com.mirivo.checkout.util.PostalCodeUtils.validPostalCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PostalCodeUtilsTest {
    @Test
    fun validatesUsAndCanadaFormatsOnly() {
        assertTrue("12345".validPostalCode(Country.UNITED_STATES))
        assertTrue("123456789".validPostalCode(Country.UNITED_STATES))
        // The validator takes the stored form, so a hyphen makes an otherwise valid ZIP+4 fail.
        assertFalse("12345-6789".validPostalCode(Country.UNITED_STATES))
        assertFalse("1234".validPostalCode(Country.UNITED_STATES))
        assertTrue("K1A0B1".validPostalCode(Country.CANADA))
        assertFalse("K1A 0B1".validPostalCode(Country.CANADA))
        assertFalse("".validPostalCode(Country.CANADA))
        // Empty is rejected for CANADA but accepted for FRANCE, a country with no format rule
        // here.
        assertTrue("".validPostalCode(Country.FRANCE))
    }

    @Test
    fun trimsInputToTheStoredForm() {
        // The hyphen is dropped and the digits are cut to nine, so the trailing 0 is lost.
        assertEquals("123456789", "12345-67890".trimPostalCodeInput(Country.UNITED_STATES))
        // The space and the extra character go, and the letter case is kept as typed.
        assertEquals("k1a0b1", "k1a 0b1x".trimPostalCodeInput(Country.CANADA))
        assertEquals("SW1A 1AA", "SW1A 1AA".trimPostalCodeInput(Country.UNITED_KINGDOM))
    }

    @Test
    fun showsTheSeparatorAndMapsTheCursorBothWays() {
        val us = Country.UNITED_STATES.postalCodeVisualTransformation().filter(AnnotatedString("123456789"))
        assertEquals("12345-6789", us.text.text)
        // The hyphen is inserted after the fifth digit, so stored offset 6 lands at 7 on screen.
        // Offsets of 5 or less do not move.
        assertEquals(7, us.offsetMapping.originalToTransformed(6))
        // Shown offset 6 sits just after the hyphen and maps back to 5. Offset 10, the end of the
        // shown text, maps back to 9.
        assertEquals(5, us.offsetMapping.transformedToOriginal(6))
        assertEquals(9, us.offsetMapping.transformedToOriginal(10))
        val ca = Country.CANADA.postalCodeVisualTransformation().filter(AnnotatedString("K1A0B1"))
        assertEquals("K1A 0B1", ca.text.text)
        // Shown offset 4 is just after the space in K1A 0B1, so it maps back to 3.
        assertEquals(3, ca.offsetMapping.transformedToOriginal(4))
        assertEquals("12345", Country.UNITED_STATES.postalCodeVisualTransformation().filter(AnnotatedString("12345")).text.text)
    }
}
