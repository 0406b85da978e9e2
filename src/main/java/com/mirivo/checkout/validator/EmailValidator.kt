/*
 * Decides whether a string is an acceptable email address through three rejection tests: a shape
 * regex, a check for doubled periods outside a quoted local part, and a length cap.
 */
package com.mirivo.checkout.validator

@Suppress("MaxLineLength")
internal object EmailValidator {
    private const val MAX_EMAIL_LENGTH = 255

    private val emailRegex = "^(?!\\.)[a-zA-Z0-9\"_.+-]*[^.@]@(?![-.])[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]*[a-zA-Z]$"
        .toRegex()

    private val quotedLocalPart = "^\".*\"@.*$".toRegex()

    private val consecutivePeriods = "^.*(\\.\\.).*$".toRegex()

    private fun String.emailContainsNonQuotedConsecutivePeriods(): Boolean {
        // Consecutive periods are allowed inside a quoted local part, so only the domain is checked then.
        if (matches(quotedLocalPart)) {
            return split("@")[1].matches(consecutivePeriods)
        }
        if (matches(consecutivePeriods)) {
            return true
        }
        return false
    }

    fun String.validEmail(): Boolean = !listOf(
        !matches(emailRegex),
        emailContainsNonQuotedConsecutivePeriods(),
        length > MAX_EMAIL_LENGTH,
    ).any { it }
}
