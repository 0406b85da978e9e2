/*
 * Describes each card brand by a regex for the complete number, a regex for its leading digits,
 * the digit count, the CVV length and an optional drawable; brands omitting an argument take the
 * defaults of 16 digits, 3 CVV digits and no drawable.
 */
package com.mirivo.checkout.model.payment

import androidx.annotation.DrawableRes
import com.mirivo.checkout.R
import kotlin.text.Regex

enum class BoltCreditCardType(
    val fullCardNumberRegex: Regex,
    val numberOfDigits: Int = 16,
    val cardNumberPrefixRegex: Regex,
    val numberOfCvvDigits: Int = 3,
    @DrawableRes val creditCardDrawable: Int? = null
) {
    /**
     * INVALID sets only its two regexes, so it keeps every default, including a null drawable.
     */
    INVALID(Regex(""), cardNumberPrefixRegex = Regex("")),
    /**
     * The (?=.{16}$) lookahead counts every character, dashes included, so 4111111111111111
     * matches while 4111-1111-1111-1111, at 19 characters, fails; the prefix regex needs only a 4
     * and three more digits, e.g. 4111.
     */
    VISA(
        fullCardNumberRegex = Regex("^(?=.{16}$)4[0-9]{3}-?[0-9]{4}-?[0-9]{4}-?[0-9]{1,4}-?[0-9]{0,3}\$"),
        cardNumberPrefixRegex = Regex("^(4[0-9]{3}).*\$"),
        creditCardDrawable = R.drawable.visa
    ),
    MASTERCARD(
        fullCardNumberRegex = Regex("^(?=.{16}$)5[1-5][0-9]{2}-?[0-9]{4}-?[0-9]{4}-?[0-9]{4}$|^2(?:2(?:2[1-9]|[3-9][0-9])|[3-6][0-9][0-9]|7(?:[01][0-9]|20))-?[0-9]{4}-?[0-9]{4}-?[0-9]{4}"),
        cardNumberPrefixRegex = Regex("^(5[1-5][0-9]{2}|^2(?:2(?:2[1-9]|[3-9][0-9])|[3-6][0-9][0-9]|7(?:[01][0-9]|20))).*\$"),
        creditCardDrawable = R.drawable.mastercard
    ),
    DISCOVER(
        fullCardNumberRegex = Regex("^(?=.{16}$)6(011|5[0-9]{2})-?[0-9]{4}-?[0-9]{4}-?[0-9]{4}$"),
        cardNumberPrefixRegex = Regex("^(6(011|5[0-9]{2})).*\$"),
        creditCardDrawable = R.drawable.discover
    ),
    JCB(
        fullCardNumberRegex = Regex("^(?=.{16}$)(2131|1800|35[0-9]{2})-?[0-9]{4}-?[0-9]{4}-?[0-9]{3,4}$"),
        cardNumberPrefixRegex = Regex("^(2131|1800|35).*\$"),
    ),
    /**
     * AMEX overrides to 15 digits and a 4-digit CVV, and its lookahead fixes 15 characters, e.g.
     * 378282246310005.
     */
    AMEX(
        fullCardNumberRegex = Regex("^(?=.{15}$)3[47][0-9]{2}-?[0-9]{6}-?[0-9]{5}$"),
        numberOfDigits = 15,
        cardNumberPrefixRegex = Regex("^(3[47][0-9]{2}).*\$"),
        numberOfCvvDigits = 4,
        creditCardDrawable = R.drawable.amex
    ),
    UNIONPAY(
        fullCardNumberRegex = Regex("^(?=.{16}$)(62[0-9]{2})-?[0-9]{4}-?[0-9]{4}-?[0-9]{4}$"),
        cardNumberPrefixRegex = Regex("^(6221[2-9][0-9]|622[2-9][0-9][0-9]|62[4-6][0-9][0-9][0-9]|628[2-8][0-9][0-9]).*"),
    ),
    /**
     * ALLIANCEDATA and CITIPLCC set numberOfCvvDigits to 0 and supply no drawable.
     */
    ALLIANCEDATA(
        fullCardNumberRegex = Regex("^(?=.{16}$)(5780|5787)-?(97[0-9]{2})-?[0-9]{4}-?[0-9]{4}$"),
        cardNumberPrefixRegex = Regex("^(578097|578797).*\$"),
        numberOfCvvDigits = 0
    ),
    CITIPLCC(
        fullCardNumberRegex = Regex("^(?=.{16}$)6035-?3670-?([0-3]([0-9]{3})|99[0-9]{2})-?[0-9]{4}\$"),
        cardNumberPrefixRegex = Regex("^(60353670).*\$"),
        numberOfCvvDigits = 0
    )
}
