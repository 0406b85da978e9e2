/*
 * Renders the card entry form (card number, expiry date with CVV, country, and postal code) from
 * the view model's LiveData view state. Each editable field reduces input to digits, except postal
 * code, and pushes it into a view model update call. The matching validate call runs when the
 * field loses focus, and the error flags that come back in the state swap labels to error text.
 * Separators are drawn by visual transformations, so the stored value stays plain digits, and each
 * transformation carries an offset mapping that keeps the cursor aligned. Focus advances on its
 * own once a field reaches the length its card type requires.
 */
package com.mirivo.checkout.features.payment.debitcredit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import com.mirivo.checkout.R
import com.mirivo.checkout.component.BoltEditText
import com.mirivo.checkout.component.CountryFlag
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.formatDialCodeAndName
import com.mirivo.checkout.model.isUS
import com.mirivo.checkout.model.payment.BoltCreditCardType
import com.mirivo.checkout.util.BoltCreditCardUtils
import com.mirivo.checkout.util.PostalCodeUtils.postalCodeVisualTransformation
import com.mirivo.checkout.util.ui.postalCodeFormFieldLabel
import com.mirivo.checkout.util.ui.postalCodeFormFieldPlaceHolder
import com.mirivo.ui.theme.BoltTheme

/**
 * Inserted between digit groups in both card-number formats; it exists only on screen and never
 * reaches the view model.
 */
private const val CARD_FORMAT_SEPARATOR = "-"
/**
 * Drawn between month and year; the expiry offset mapping shifts by this string's length, so
 * editing it keeps the cursor math consistent.
 */
private const val EXP_DATE_SEPARATOR = " / "
/**
 * Group size for every non-Amex card number: a separator follows each fourth digit.
 */
private const val VISA_CARD_UNIT_LENGTH = 4

@Composable
internal fun BoltCheckoutCreditCardInput(
    viewModel: BoltDebitCreditPaymentViewModel,
    onOpenCreditCardBottomSheet: (DebitCreditInformationType, BoltCreditCardType) -> Unit,
    onNavigateToCountrySelection: () -> Unit,
) {
    // observeAsState without an initial value yields null until the LiveData first emits, and
    // nothing is drawn until then.
    val viewState by viewModel.viewState.observeAsState()
    viewState?.let { state ->
        Column(
            modifier = Modifier.padding(vertical = BoltTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
        ) {
            // Each row receives only the slices of state it displays, plus the view model for
            // writing edits back.
            CreditCardNumberRow(
                state.creditCardNumber,
                state.hasCreditCardNumberError,
                state.creditCardType,
                viewModel,
            )
            ExpireDateAndCVVRow(
                state.expDate,
                state.hasExpDateError,
                state.cvv,
                state.creditCardType,
                state.hasCVVError,
                onOpenCreditCardBottomSheet,
                viewModel,
            )
            CountryRow(state.selectedCountry, onNavigateToCountrySelection)
            PostalCodeRow(
                state.selectedCountry,
                state.postalCode,
                state.hasPostalCodeError,
                viewModel,
            )
        }
    }
}

/**
 * The label turns into the invalid-card message when the error flag is set, and the card type
 * picks both the leading brand image (none when creditCardDrawable is null) and the grouping
 * format.
 */
@Composable
private fun CreditCardNumberRow(
    creditCardNumber: String,
    hasCreditCardError: Boolean,
    creditCardType: BoltCreditCardType,
    viewModel: BoltDebitCreditPaymentViewModel,
) {
    val focusManager = LocalFocusManager.current

    val cardLabel = if (hasCreditCardError) {
        stringResource(id = R.string.invalid_card_error_msg)
    } else {
        stringResource(id = R.string.card_number)
    }

    BoltEditText(
        modifier = Modifier.fillMaxWidth(),
        value = creditCardNumber,
        label = cardLabel,
        isError = hasCreditCardError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        leadingIcon = creditCardType.creditCardDrawable?.let {
            @Composable {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                )
            }
        },
        visualTransformation = VisualTransformation(
            if (creditCardType == BoltCreditCardType.AMEX) {
                // Amex is grouped 4-6-5; every other type is grouped in fours.
                amexCardNumberVisualTransformation()
            } else {
                cardNumberVisualTransformation()
            },
        ),
        onValueChange = remember(creditCardType, focusManager, viewModel) {
            {
                // Strips separators and any other non-digits, so a pasted "4111 1111" is stored as
                // "41111111".
                val newCCNumber = it.filter(Char::isDigit)
                // Focus moves only when the count equals the detected type's digit count exactly;
                // creditCardType is a remember key, so the lambda is rebuilt and compares against
                // the current brand.
                if (newCCNumber.length == creditCardType.numberOfDigits) {
                    focusManager.moveFocus(FocusDirection.Down)
                }
                // The view model is updated after any focus move, in the same callback.
                viewModel.updateCreditCardNumber(newCCNumber)
            }
        },
        onUnfocused = remember(viewModel) {
            { viewModel.validateCreditCard() }
        },
    )
}

/**
 * Places expiry and CVV side by side at equal weight; each trailing help icon opens the bottom
 * sheet with its own information type plus the current card type.
 */
@Composable
private fun ExpireDateAndCVVRow(
    expDate: String,
    hasExpDateError: Boolean,
    cvv: String,
    creditCardType: BoltCreditCardType,
    hasCVVError: Boolean,
    onOpenCreditCardBottomSheet: (DebitCreditInformationType, BoltCreditCardType) -> Unit,
    viewModel: BoltDebitCreditPaymentViewModel,
) {
    val focusManager = LocalFocusManager.current
    val spacing = BoltTheme.spacing
    Row(horizontalArrangement = Arrangement.spacedBy(spacing.medium)) {
        val expDateLabel = if (hasExpDateError) {
            stringResource(id = R.string.invalid_card_exp_date)
        } else {
            stringResource(id = R.string.card_exp_date)
        }

        BoltEditText(
            modifier = Modifier.weight(0.5f),
            value = expDate,
            label = expDateLabel,
            placeHolder = stringResource(id = R.string.card_exp_date_place_holder),
            isError = hasExpDateError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            visualTransformation = VisualTransformation(expDateVisualTransformation()),
            onValueChange = remember(focusManager, viewModel) {
                {
                    // The visual transformation's " / " never reaches the stored value; typing
                    // that shows "12 / 25" stores "1225".
                    val newExpDate = it.filter(Char::isDigit)
                    // A complete expiry moves focus right, to the CVV field beside it.
                    if (newExpDate.length == BoltCreditCardUtils.EXP_DATE_LENGTH) {
                        focusManager.moveFocus(FocusDirection.Right)
                    }
                    viewModel.updateExpDate(newExpDate)
                }
            },
            onUnfocused = remember(viewModel) {
                { viewModel.validateExpDate() }
            },
            nextFocusDirection = FocusDirection.Right,
            trailingIcon = {
                val onOpen = remember(onOpenCreditCardBottomSheet, creditCardType) {
                    {
                        // Remembered with the callback and card type as keys, so the sheet always
                        // receives the brand currently detected.
                        onOpenCreditCardBottomSheet(
                            DebitCreditInformationType.EXPIRATION_DATE,
                            creditCardType,
                        )
                    }
                }
                IconButton(onClick = onOpen) {
                    Icon(
                        painter = painterResource(id = R.drawable.bolt_ic_questionmark_outlined),
                        contentDescription = null,
                    )
                }
            },
        )
        // Unlike the other numeric fields, CVV has no visual transformation, so the raw digits are
        // shown.
        BoltEditText(
            modifier = Modifier.weight(0.5f),
            value = cvv,
            label = getCVVLabel(creditCardType, hasCVVError),
            isError = hasCVVError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            onValueChange = remember(creditCardType, focusManager, viewModel) {
                {
                    val newCVV = it.filter(Char::isDigit)
                    // The required length comes from the card type, so it follows any change in
                    // the detected brand.
                    if (newCVV.length == creditCardType.numberOfCvvDigits) {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                    viewModel.updateCVV(newCVV)
                }
            },
            onUnfocused = remember(viewModel) {
                { viewModel.validateCVV() }
            },
            trailingIcon = {
                val onOpen = remember(onOpenCreditCardBottomSheet, creditCardType) {
                    {
                        onOpenCreditCardBottomSheet(
                            DebitCreditInformationType.VERIFICATION_CODE,
                            creditCardType,
                        )
                    }
                }
                IconButton(onClick = onOpen) {
                    Icon(
                        painter = painterResource(id = R.drawable.bolt_ic_questionmark_circle_outlined),
                        contentDescription = null,
                    )
                }
            },
        )
    }
}

@Composable
private fun CountryRow(
    selectedCountry: Country,
    onNavigateToCountrySelection: () -> Unit,
) {
    // Wrapped in remember, keyed by the callback, so the icon button gets a stable lambda across
    // recompositions.
    val onNavigate = remember(onNavigateToCountrySelection) {
        { onNavigateToCountrySelection() }
    }
    // Read-only with a no-op onValueChange: the country changes only through the arrow icon, which
    // navigates to country selection.
    BoltEditText(
        modifier = Modifier.fillMaxWidth(),
        value = selectedCountry.formatDialCodeAndName(),
        label = stringResource(id = R.string.card_country),
        leadingIcon = { CountryFlag(country = selectedCountry) },
        trailingIcon = {
            IconButton(onClick = onNavigate) {
                Icon(
                    painter = painterResource(id = R.drawable.bolt_ic_arrow_down_outlined),
                    contentDescription = null,
                )
            }
        },
        readOnly = true,
        onValueChange = remember { { _: String -> } },
    )
}

@Composable
private fun PostalCodeRow(
    selectedCountry: Country,
    postalCode: String,
    hasPostalCodeError: Boolean,
    viewModel: BoltDebitCreditPaymentViewModel,
) {
    val postalLabel = if (hasPostalCodeError) {
        // US errors use ZIP-code wording, and every other country uses postal-code wording.
        if (selectedCountry == Country.UNITED_STATES) {
            R.string.zip_code_invalid_error_message
        } else {
            R.string.postal_code_invalid_error_message
        }.let {
            stringResource(id = it)
        }
    } else {
        stringResource(id = selectedCountry.postalCodeFormFieldLabel())
    }

    // Numeric keyboard for the US and text elsewhere; the value goes to the view model unfiltered,
    // since postal codes elsewhere may contain letters.
    BoltEditText(
        modifier = Modifier.fillMaxWidth(),
        value = postalCode,
        label = postalLabel,
        isError = hasPostalCodeError,
        keyboardOptions = KeyboardOptions(
            keyboardType = if (selectedCountry.isUS()) KeyboardType.Number else KeyboardType.Text,
        ),
        placeHolder = stringResource(id = selectedCountry.postalCodeFormFieldPlaceHolder()),
        visualTransformation = selectedCountry.postalCodeVisualTransformation(),
        onValueChange = remember(viewModel) {
            { viewModel.updatePostalCode(it) }
        },
        onUnfocused = remember(viewModel) {
            { viewModel.validatePostalCode() }
        },
    )
}

/**
 * Picks one of four labels: Amex gets the CID wording, and other types get CVV wording, each with
 * an error variant.
 */
@Composable
private fun getCVVLabel(creditCardType: BoltCreditCardType, hasCVVError: Boolean): String {
    val resId = if (creditCardType == BoltCreditCardType.AMEX) {
        if (hasCVVError) {
            R.string.amex_card_cid_error
        } else {
            R.string.amex_card_cid
        }
    } else {
        if (hasCVVError) {
            R.string.card_cvv_error
        } else {
            R.string.card_cvv
        }
    }
    return stringResource(id = resId)
}

/**
 * Rebuilds the digits with a separator after every fourth one; for example, "123456" displays as
 * "1234-56".
 */
private fun cardNumberVisualTransformation(): (AnnotatedString) -> TransformedText = {
    val creditCardNumber = it.toString()
    val builder = StringBuilder()
    for (i in it.indices) {
        builder.append(creditCardNumber[i])
        // The separator is skipped when i is the last index of a VISA-length number, so a
        // full-length number shows no trailing separator.
        if (i % VISA_CARD_UNIT_LENGTH == VISA_CARD_UNIT_LENGTH - 1 && i != BoltCreditCardType.VISA.numberOfDigits - 1) {
            builder.append(CARD_FORMAT_SEPARATOR)
        }
    }

    // Maps cursor positions across the separators inserted after every 4 digits (xxxx-xxxx-xxxx-xxxx)
    val creditCardOffsetTranslator = object : OffsetMapping {
        // Each group of four passed adds one character; for example, original offset 5 maps to 6
        // in "1234-5678".
        override fun originalToTransformed(offset: Int): Int {
            if (offset <= 3) return offset
            if (offset <= 7) return offset + 1
            if (offset <= 11) return offset + 2
            if (offset <= 16) return offset + 3
            // Offsets past sixteen digits clamp to the end of a fully formatted sixteen-digit
            // string.
            return 19
        }

        // Inverse mapping: transformed offset 5, just after the first separator, maps back to
        // original offset 4.
        override fun transformedToOriginal(offset: Int): Int {
            if (offset <= 4) return offset
            if (offset <= 9) return offset - 1
            if (offset <= 14) return offset - 2
            if (offset <= 19) return offset - 3
            return 16
        }
    }
    val transformedText = builder.toString()

    TransformedText(AnnotatedString(transformedText), creditCardOffsetTranslator)
}

/**
 * Amex layout puts separators after the fourth and tenth digits, so "123456789012345" displays as
 * "1234-567890-12345".
 */
private fun amexCardNumberVisualTransformation(): (AnnotatedString) -> TransformedText = {
    val creditCardNumber = it.toString()
    val builder = StringBuilder()
    for (i in it.indices) {
        builder.append(creditCardNumber[i])
        when (i) {
            3, 9 -> builder.append(CARD_FORMAT_SEPARATOR)
        }
    }

    // Maps cursor positions across the separators of the 4-6-5 Amex grouping
    val creditCardOffsetTranslator = object : OffsetMapping {
        // Original offset 10 (after "1234567890") maps to 12, past both separators, and anything
        // beyond 15 clamps to 17.
        override fun originalToTransformed(offset: Int): Int {
            if (offset <= 3) return offset
            if (offset <= 9) return offset + 1
            if (offset <= 15) return offset + 2
            return 17
        }

        // Transformed offsets 5 to 11 lie after one separator and drop by one; offsets past 17
        // clamp to original offset 15.
        override fun transformedToOriginal(offset: Int): Int {
            if (offset <= 4) return offset
            if (offset <= 11) return offset - 1
            if (offset <= 17) return offset - 2
            return 15
        }
    }
    val transformedText = builder.toString()

    TransformedText(AnnotatedString(transformedText), creditCardOffsetTranslator)
}

private fun expDateVisualTransformation(): (AnnotatedString) -> TransformedText = {
    val expDate = it.toString()
    val transformedText = StringBuilder().let { buf ->
        if (expDate.length >= 2) {
            buf.append(expDate.subSequence(0, 2))
            buf.append(EXP_DATE_SEPARATOR)
            buf.append(expDate.subSequence(2, expDate.length))
        } else {
            buf.append(expDate)
        }
        buf.toString()
    }

    // Maps cursor positions across the " / " inserted after the month
    val expDateOffsetTranslator = object : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int {
            // Original offset 3 in "1225" maps to 6 in "12 / 25".
            if (offset <= 1) return offset
            return offset + EXP_DATE_SEPARATOR.length
        }

        override fun transformedToOriginal(offset: Int): Int {
            if (offset <= 2) return offset
            // Offsets inside the separator (3 to 5) snap back to 2, so the cursor never maps into
            // the middle of " / ".
            if (offset <= 2 + EXP_DATE_SEPARATOR.length) return 2
            return offset - EXP_DATE_SEPARATOR.length
        }
    }

    TransformedText(AnnotatedString(transformedText), expDateOffsetTranslator)
}
