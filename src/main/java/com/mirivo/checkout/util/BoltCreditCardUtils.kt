/*
 * Checks card input against a card type and builds a masked last-four label. The type from
 * toCreditCardType feeds the number and CVV checks, and both reject INVALID. Expiry text in MMYY
 * form is compared with the device's current month and year.
 */
package com.mirivo.checkout.util

import com.mirivo.checkout.model.payment.BoltCreditCardType
import java.util.Calendar

internal object BoltCreditCardUtils {

    const val EXP_DATE_LENGTH = 4

    /**
     * Overlapping prefixes resolve to the earlier enum entry. Only when no entry matches is
     * INVALID returned.
     */
    fun String.toCreditCardType(): BoltCreditCardType {
        val processedCard = this.trim()

        for (cardType in BoltCreditCardType.values()) {
            if (cardType.cardNumberPrefixRegex.matches(processedCard)) {
                return cardType
            }
        }

        return BoltCreditCardType.INVALID
    }

    /**
     * Unlike toCreditCardType, this matches the input as given, without trimming.
     */
    fun String.isCardNumberValid(cardType: BoltCreditCardType): Boolean {
        return cardType != BoltCreditCardType.INVALID &&
                cardType.fullCardNumberRegex.matches(this)
    }

    // Expects MMYY
    fun String.isExpDateValid(): Boolean {
        if (this.length != EXP_DATE_LENGTH) {
            return false
        }

        // "0527" gives month "05" and year "27", which is read as 2027 below.
        val month = this.take(2)
        val year = this.takeLast(2)

        return isValidMonth(month) && isValidExpiry(year, month)
    }

    fun String.isCvvValid(cardType: BoltCreditCardType): Boolean {
        return cardType != BoltCreditCardType.INVALID &&
                this.length == cardType.numberOfCvvDigits
    }

    /**
     * Non-numeric text such as "1a" is reported as invalid rather than throwing.
     */
    private fun isValidMonth(month: String): Boolean {
        return try {
            val intMonth = month.toInt()
            intMonth in 1..12
        } catch (ex: NumberFormatException) {
            false
        }
    }

    private fun isValidExpiry(year: String, month: String): Boolean {
        return try {
            val calendar = Calendar.getInstance()
            val intYear = year.toInt()
            val currentYear = calendar.get(Calendar.YEAR)
            val intMonth = month.toInt()
            // Calendar.MONTH is zero-based
            val currentMonth = calendar.get(Calendar.MONTH) + 1

            // A card stays valid through its whole expiry month, because an equal month passes.
            // Two-digit years are always placed in the 2000s.
            2000 + intYear > currentYear ||
                    2000 + intYear == currentYear &&
                    intMonth >= currentMonth
        } catch (ex: NumberFormatException) {
            false
        }
    }

    fun formatCreditCardLast4(last4: String): String {
        return "****%s".format(last4)
    }

}
