/*
 * Pins the card helpers in BoltCreditCardUtils with literal inputs and the current clock. It
 * checks brand detection from a number prefix and number and CVV length checks that depend on the
 * brand. It also checks that an MMYY expiry string stays valid through its whole month. The
 * assertions fix the prefix and length tables that any change to the helpers must keep.
 */
package com.mirivo.checkout.util

import com.mirivo.checkout.model.payment.BoltCreditCardType
import com.mirivo.checkout.util.BoltCreditCardUtils.isCardNumberValid
import com.mirivo.checkout.util.BoltCreditCardUtils.isCvvValid
import com.mirivo.checkout.util.BoltCreditCardUtils.isExpDateValid
import com.mirivo.checkout.util.BoltCreditCardUtils.toCreditCardType
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BoltCreditCardUtilsTest {

    @Test
    fun brandComesFromThePrefix() {
        assertEquals(BoltCreditCardType.VISA, "4111".toCreditCardType())
        assertEquals(BoltCreditCardType.MASTERCARD, "5555".toCreditCardType())
        // 2221 is in the 2221 to 2720 series, so Mastercard detection cannot rely on a leading 5
        // alone.
        assertEquals(BoltCreditCardType.MASTERCARD, "2221".toCreditCardType())
        assertEquals(BoltCreditCardType.DISCOVER, "6011".toCreditCardType())
        assertEquals(BoltCreditCardType.JCB, "3530".toCreditCardType())
        assertEquals(BoltCreditCardType.AMEX, "3782".toCreditCardType())
        // ALLIANCEDATA is asserted with a six-digit prefix, while the other brands are asserted
        // with four.
        assertEquals(BoltCreditCardType.ALLIANCEDATA, "578097".toCreditCardType())
        assertEquals(BoltCreditCardType.INVALID, "9999".toCreditCardType())
    }

    @Test
    fun numberLengthFollowsTheBrand() {
        assertTrue("4111111111111111".isCardNumberValid(BoltCreditCardType.VISA))
        // One digit short of the Visa length of 16 fails, so the check is on exact length for the
        // brand.
        assertFalse("411111111111111".isCardNumberValid(BoltCreditCardType.VISA))
        assertTrue("378282246310005".isCardNumberValid(BoltCreditCardType.AMEX))
        assertFalse("3782822463100055".isCardNumberValid(BoltCreditCardType.AMEX))
        // An INVALID brand rejects every number, even one that passes for VISA.
        assertFalse("4111111111111111".isCardNumberValid(BoltCreditCardType.INVALID))
    }

    @Test
    fun expiryIsMmYyAndValidThroughItsMonth() {
        val now = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the + 1, and % 100 keeps the last two digits of the
        // year, giving the four-character MMYY form.
        val thisMonth = "%02d%02d".format(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100)
        val lastYear = "%02d%02d".format(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100 - 1)
        assertTrue(thisMonth.isExpDateValid())
        assertFalse(lastYear.isExpDateValid())
        // Month 13 is rejected even though the string has the right length.
        assertFalse("1399".isExpDateValid())
        assertFalse("129".isExpDateValid())
    }

    @Test
    fun cvvLengthFollowsTheBrand() {
        assertTrue("123".isCvvValid(BoltCreditCardType.VISA))
        assertFalse("1234".isCvvValid(BoltCreditCardType.VISA))
        // AMEX takes a four-digit CVV, while VISA rejects the same four digits.
        assertTrue("1234".isCvvValid(BoltCreditCardType.AMEX))
        assertFalse("123".isCvvValid(BoltCreditCardType.INVALID))
    }
}
