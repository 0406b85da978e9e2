/*
 * Pins the contact validators. It checks which email strings pass the syntax rules, and that phone
 * parsing uses the given region for national numbers, lets a leading + override that region, and
 * gives null for unparseable text instead of throwing.
 */
package com.mirivo.checkout.validator

import com.mirivo.checkout.validator.EmailValidator.validEmail
import com.mirivo.checkout.validator.PhoneNumberValidator.safeParsePhoneNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ContactValidatorsTest {
    @Test
    fun emailRules() {
        assertTrue("jane.doe+shop@example.co.uk".validEmail())
        // Inside a quoted local part, consecutive dots are accepted, though they fail unquoted in
        // the next case.
        assertTrue("\"jane..doe\"@example.com".validEmail())
        assertFalse("jane..doe@example.com".validEmail())
        assertFalse("jane@example..com".validEmail())
        assertFalse("jane@-example.com".validEmail())
        assertFalse("jane@example".validEmail())
        assertFalse(".jane@example.com".validEmail())
        // The address is 262 characters long and is rejected, though every character is otherwise
        // allowed.
        assertFalse(("a".repeat(250) + "@example.com").validEmail())
    }

    @Test
    fun phoneParsesForTheRegionOrGivesNull() {
        val us = "(415) 555-0132".safeParsePhoneNumber("US")
        assertEquals(1, us?.countryCode)
        assertEquals(4155550132L, us?.nationalNumber)
        assertEquals(44, "020 7946 0958".safeParsePhoneNumber("GB")?.countryCode)
        // The explicit +33 wins over the US region.
        assertEquals(33, "+33 1 23 45 67 89".safeParsePhoneNumber("US")?.countryCode)
        assertNull("not a phone".safeParsePhoneNumber("US"))
    }
}
