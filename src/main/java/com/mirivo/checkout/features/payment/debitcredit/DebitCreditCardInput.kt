/*
 * Renders the debit and credit card entry form in Compose. It reads a view state from the view
 * model's LiveData and sends each edit back through the view model's update and validate calls.
 * The card number, expiry date and CVV fields strip non-digits and pass on the result. Each of
 * them moves keyboard focus onward once the expected length is reached. Separators are added only
 * by visual transformations, so the view model holds plain digits while the field shows
 * formatting. The country and postal code rows appear only when address input is requested, and
 * the edit lock disables the fields and the country picker.
 */
package com.mirivo.checkout.features.payment.debitcredit

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import com.mirivo.checkout.R
import com.mirivo.checkout.component.BoltEditText
import com.mirivo.checkout.component.CountryFlag
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.formatDialCodeAndName
import com.mirivo.checkout.model.isUS
import com.mirivo.checkout.model.payment.BoltCreditCardType
import com.mirivo.checkout.ui.util.postalCodeFormFieldLabel
import com.mirivo.checkout.ui.util.postalCodeFormFieldPlaceHolder
import com.mirivo.checkout.util.PostalCodeUtils
import com.mirivo.ui.theme.BoltTheme

/**
 * Shows up to 16 characters in groups of four joined by CARD_FORMAT_SEPARATOR. Characters past the
 * 16th are dropped from the display only, not from the value. For example, "4111111111111111"
 * shows as "4111-1111-1111-1111" and "41111" shows as "4111-1". The offset mapping is built from
 * the trimmed length.
 */
val cardNumberVisualTransformation: VisualTransformation = VisualTransformation { text ->
    val trimmedText = if (text.text.length >= 16) text.text.substring(0..15) else text.text
    var transformedText = ""

    for (i in trimmedText.indices) {
        transformedText += trimmedText[i]
        // An index where i % 4 == 3 is the last digit of a group. Skipping index 15 keeps a
        // separator off the end of a full number, but shorter input still gets one after each
        // completed group, so "4111" shows as "4111-".
        if (i % 4 == 3 && i != 15) transformedText += CARD_FORMAT_SEPARATOR
    }

    val mapping = VisualCardMapping(trimmedText.count())
    TransformedText(AnnotatedString(transformedText), mapping)
}

/**
 * Uses the AMEX grouping of 4, 6 and 5 digits, trimmed to 15 characters. For example,
 * "378282246310005" shows as "3782-822463-10005".
 */
val amexCardNumberVisualTransformation: VisualTransformation = VisualTransformation { text ->
    val trimmedText = if (text.text.length >= 15) text.text.substring(0..14) else text.text
    var transformedText = ""

    for (i in trimmedText.indices) {
        transformedText += trimmedText[i]
        // Separators follow only index 3 and index 9, so the last digit at index 14 never gets
        // one.
        if (i == 3 || i == 9 && i != 14) transformedText += CARD_FORMAT_SEPARATOR
    }

    val mapping = AmexVisualCardMapping(trimmedText.count())
    TransformedText(AnnotatedString(transformedText), mapping)
}

/**
 * Returns the lambda that the expiry field wraps in VisualTransformation. It inserts
 * EXP_DATE_SEPARATOR after the second character, so "1225" shows as "12 / 25" and "1" shows as
 * "1". Unlike the card number formats, this text is not trimmed.
 */
private fun expDateVisualTransformation(): (AnnotatedString) -> TransformedText = { text ->
    var transformedText = ""
    val trimmedText = text.text

    // Separate month and year with forward slash
    for (i in trimmedText.indices) {
        transformedText += text[i]
        // The separator is added as soon as the month is complete, so "12" shows as "12 / " before
        // any year digits are typed.
        if (i == 1) transformedText += EXP_DATE_SEPARATOR
    }

    val mapping = ExpVisualCardMapping(trimmedText.count())
    TransformedText(AnnotatedString(transformedText), mapping)
}

@Composable
internal fun DebitCreditCardInput(
    viewModel: DebitCreditPaymentViewModel,
    isEditLocked: Boolean,
    showAddressInput: Boolean,
    onOpenCreditCardBottomSheet: (DebitCreditInformationType, BoltCreditCardType) -> Unit,
    onNavigateToCountrySelection: () -> Unit
) {
    // observeAsState yields null until the LiveData emits, and the let below then renders nothing,
    // so the form appears only once a view state exists.
    val viewState by viewModel.viewState.observeAsState()

    viewState?.let { it ->
        Column(
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
            horizontalAlignment = Alignment.Start
        ) {
            CreditCardNumberRow(
                it.creditCardNumber,
                it.maskedCardNumber,
                it.hasCreditCardNumberError,
                it.creditCardType,
                isEditLocked,
                viewModel
            )
            ExpireDateAndCVVRow(
                it.expDate,
                it.hasExpDateError,
                it.cvv,
                it.creditCardType,
                it.hasCVVError,
                isEditLocked,
                onOpenCreditCardBottomSheet,
                viewModel
            )
            // When showAddressInput is false, the country and postal code rows are not composed at
            // all.
            if (showAddressInput) {
                CountryRow(it.selectedCountry, isEditLocked, onNavigateToCountrySelection)
                PostalCodeRow(
                    it.selectedCountry,
                    it.postalCode,
                    it.hasPostalCodeError,
                    isEditLocked,
                    viewModel
                )
            }
        }
    }
}

@Composable
private fun CreditCardNumberRow(
    creditCardNumber: String,
    maskedCardNumber: String?,
    hasCreditCardError: Boolean,
    creditCardType: BoltCreditCardType,
    isEditLocked: Boolean,
    viewModel: DebitCreditPaymentViewModel
) {
    val focusManager = LocalFocusManager.current

    // Formatting applies unless a masked number exists and the form is locked. In that case the
    // field shows "**** " plus the mask, so mask "1234" gives "**** 1234". It also turns
    // formatting off, so the stars and space are not grouped like digits.
    val isVisualTransformationEnabled = maskedCardNumber.isNullOrEmpty() || !isEditLocked

    val inputText = if (isVisualTransformationEnabled) creditCardNumber else "**** $maskedCardNumber"

    // onTextChange keeps only digits, so pasted spaces or dashes never reach the view model. Focus
    // moves down when the digit count equals the card type's numberOfDigits. The digits are then
    // stored, and onFieldUpdate runs validateCreditCard.
    BoltEditText(
        questionText = inputText,
        hintText = if (hasCreditCardError) stringResource(R.string.invalid_card_error_msg) else stringResource(R.string.card_number),
        onTextChange = { text ->
            val newText = text.filter { it.isDigit() }
            if (newText.length == creditCardType.numberOfDigits) focusManager.moveFocus(FocusDirection.Down)
            viewModel.updateCreditCardNumber(newText)
        },
        shouldShowError = hasCreditCardError,
        isEditable = isEditLocked,
        enabled = !isEditLocked,
        icon = creditCardType.creditCardDrawable?.let {
            // The icon slot is null when the card type has no drawable, so that type shows no
            // icon.
            @Composable {
                Image(
                    painter = painterResource(creditCardType.creditCardDrawable),
                    contentDescription = null
                )
            }
        },
        errorAction = {
            Image(
                modifier = Modifier.size(BoltTheme.dimension.large32x),
                painter = painterResource(R.drawable.bolt_ic_information),
                contentDescription = null,
                colorFilter = ColorFilter.tint(BoltTheme.colors.primaryContentNegative)
            )
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        visualTransformation = if (isVisualTransformationEnabled.not()) {
            VisualTransformation.None
        } else {
            // The grouping follows the card type held in view state, so the field switches to the
            // 4-6-5 layout as soon as the type becomes AMEX.
            when (creditCardType) {
                BoltCreditCardType.AMEX -> amexCardNumberVisualTransformation
                else -> cardNumberVisualTransformation
            }
        },
        onFieldUpdate = { viewModel.validateCreditCard() },
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun ExpireDateAndCVVRow(
    expDate: String,
    hasExpDateError: Boolean,
    cvv: String,
    creditCardType: BoltCreditCardType,
    hasCVVError: Boolean,
    isEditLocked: Boolean,
    onOpenCreditCardBottomSheet: (DebitCreditInformationType, BoltCreditCardType) -> Unit,
    viewModel: DebitCreditPaymentViewModel
) {
    val focusManager = LocalFocusManager.current

    // Each field has weight 0.5f, so the expiry and CVV fields split the row width equally.
    Row(
        horizontalArrangement = Arrangement.spacedBy(BoltTheme.spacing.medium),
        verticalAlignment = Alignment.Top
    ) {
        // Four digits such as "1225" complete MMYY and move focus right to the CVV field. The
        // information button opens the bottom sheet for EXP_DATE with the current card type. Its
        // click lambda is remembered per callback and card type, so it is rebuilt only when one of
        // them changes.
        BoltEditText(
            questionText = expDate,
            hintText = if (hasExpDateError) stringResource(R.string.invalid_card_exp_date) else stringResource(R.string.card_exp_date),
            onTextChange = { text ->
                val newText = text.filter { it.isDigit() }
                if (newText.length == 4) focusManager.moveFocus(FocusDirection.Right)
                viewModel.updateExpDate(newText)
            },
            shouldShowError = hasExpDateError,
            isEditable = isEditLocked,
            enabled = !isEditLocked,
            placeholder = stringResource(R.string.card_exp_date_place_holder),
            errorAction = {
                IconButton(
                    onClick = remember(onOpenCreditCardBottomSheet, creditCardType) {
                        { onOpenCreditCardBottomSheet(DebitCreditInformationType.EXP_DATE, creditCardType) }
                    }
                ) {
                    Image(
                        painter = painterResource(R.drawable.bolt_ic_information),
                        contentDescription = null
                    )
                }
            },
            onFieldUpdate = { viewModel.validateExpDate() },
            modifier = Modifier.weight(0.5f),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            keyboardDirection = FocusDirection.Right,
            visualTransformation = VisualTransformation(expDateVisualTransformation())
        )
        // The CVV length target comes from the card type's numberOfCvvDigits, and reaching it
        // moves focus down out of the row. The hint comes from getCVVLabel, and the information
        // button opens the bottom sheet for CVV.
        BoltEditText(
            questionText = cvv,
            hintText = getCVVLabel(creditCardType, hasCVVError),
            onTextChange = { text ->
                val newText = text.filter { it.isDigit() }
                if (newText.length == creditCardType.numberOfCvvDigits) focusManager.moveFocus(
                    FocusDirection.Down
                )
                viewModel.updateCVV(newText)
            },
            shouldShowError = hasCVVError,
            isEditable = isEditLocked,
            enabled = !isEditLocked,
            errorAction = {
                IconButton(
                    onClick = remember(onOpenCreditCardBottomSheet, creditCardType) {
                        { onOpenCreditCardBottomSheet(DebitCreditInformationType.CVV, creditCardType) }
                    }
                ) {
                    Image(
                        painter = painterResource(R.drawable.bolt_ic_information),
                        contentDescription = null
                    )
                }
            },
            onFieldUpdate = { viewModel.validateCVV() },
            modifier = Modifier.weight(0.5f),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}

@Composable
private fun CountryRow(
    selectedCountry: Country,
    isEditLocked: Boolean,
    onNavigateToCountrySelection: () -> Unit
) {
    // Box stacks its children in order, so the overlay added after the field lies on top of it at
    // the same size and receives the taps.
    Box(contentAlignment = Alignment.TopStart) {
        // We want this field to always be colored as non editable
        BoltEditText(
            questionText = formatDialCodeAndName(selectedCountry),
            hintText = stringResource(R.string.card_country),
            onTextChange = {},
            isEditable = true,
            enabled = false,
            icon = {
                CountryFlag(country = selectedCountry)
            },
            errorAction = {
                Image(
                    modifier = Modifier.size(BoltTheme.dimension.large32x),
                    painter = painterResource(R.drawable.bolt_ic_chevron_right),
                    contentDescription = null
                )
            },
            modifier = Modifier.fillMaxWidth()
        )
        // Transparent overlay that opens the country selection when editing is allowed
        var overlayModifier = Modifier.matchParentSize()
        // The overlay is clickable only when editing is unlocked. When locked it stays an inert
        // layer, and the field beneath is always disabled, so nothing responds.
        if (!isEditLocked) {
            overlayModifier = overlayModifier.clickable(
                onClick = remember(onNavigateToCountrySelection) { { onNavigateToCountrySelection() } }
            )
        }
        // This has to be composed after BoltEditText so that it is drawn above the field.
        Box(modifier = overlayModifier)
    }
}

@Composable
private fun PostalCodeRow(
    selectedCountry: Country,
    postalCode: String,
    hasPostalCodeError: Boolean,
    isEditLocked: Boolean,
    viewModel: DebitCreditPaymentViewModel
) {
    // The raw text goes to updatePostalCode without digit filtering, which fits the text keyboard
    // offered outside the US. Display formatting per country comes from PostalCodeUtils.
    BoltEditText(
        questionText = postalCode,
        hintText = if (hasPostalCodeError) {
            stringResource(
                if (selectedCountry == Country.UNITED_STATES) {
                    R.string.zip_code_invalid_error_message
                } else {
                    R.string.postal_code_invalid_error_message
                }
            )
        } else {
            stringResource(postalCodeFormFieldLabel(selectedCountry))
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = if (selectedCountry.isUS()) {
                // A numeric keyboard is offered only for the US, and every other country gets a
                // text keyboard.
                KeyboardType.Number
            } else {
                KeyboardType.Text
            }
        ),
        onTextChange = { viewModel.updatePostalCode(it) },
        shouldShowError = hasPostalCodeError,
        isEditable = isEditLocked,
        enabled = !isEditLocked,
        placeholder = stringResource(postalCodeFormFieldPlaceHolder(selectedCountry)),
        visualTransformation = PostalCodeUtils.postalCodeVisualTransformation(selectedCountry),
        onFieldUpdate = { viewModel.validatePostalCode() },
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * AMEX cards get the CID label, and all other types get the CVV label. Each switches to its error
 * wording when hasCVVError is set.
 */
@Composable
private fun getCVVLabel(
    creditCardType: BoltCreditCardType,
    hasCVVError: Boolean
): String = if (creditCardType == BoltCreditCardType.AMEX) {
    if (hasCVVError) stringResource(R.string.amex_card_cid_error) else stringResource(R.string.amex_card_cid)
} else {
    if (hasCVVError) stringResource(R.string.card_cvv_error) else stringResource(R.string.card_cvv)
}

/**
 * The group separator is shared by both card number formats.
 */
private const val CARD_FORMAT_SEPARATOR = "-"
/**
 * The spaces around the slash mean a completed month is followed by three display characters that
 * are not part of the value.
 */
private const val EXP_DATE_SEPARATOR = " / "
private const val VISA_CARD_UNIT_LENGTH = 4
