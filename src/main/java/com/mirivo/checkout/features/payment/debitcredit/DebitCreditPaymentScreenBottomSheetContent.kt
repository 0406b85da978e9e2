/*
 * Renders the body of the debit/credit payment screen's bottom sheet, which is either a help panel
 * for one card field or a country picker, depending on the sheet type. The help panel reads the
 * view model's state to learn which field (expiration date or verification code) and which card
 * type to explain. It then picks an image, a title and a body from resources, with separate
 * choices for AMEX. The country picker writes the chosen country back into the same view model and
 * then closes the sheet.
 */
package com.mirivo.checkout.features.payment.debitcredit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mirivo.checkout.R
import com.mirivo.checkout.features.countries.CountryListScreen
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel
import com.mirivo.checkout.model.Country
import com.mirivo.checkout.model.payment.BoltCreditCardType
import com.mirivo.ui.theme.BoltTheme

/**
 * The default view model comes from viewModelFactoryProvider.boltViewModel(). The info branch
 * reads from that instance and the country branch writes to it, so a caller passing its own view
 * model changes both branches at once.
 */
@Composable
internal fun DebitCreditPaymentScreenBottomSheetContent(
    modifier: Modifier = Modifier,
    debitCreditBottomSheetType: DebitCreditPaymentViewBottomSheetType,
    closeBottomSheet: () -> Unit,
    expanded: Boolean,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    viewModel: BoltDebitCreditPaymentViewModel = viewModelFactoryProvider.boltViewModel(),
) {
    when (debitCreditBottomSheetType) {
        DebitCreditPaymentViewBottomSheetType.CreditCardInfo -> {
            val state by viewModel.viewState.observeAsState()
            // observeAsState starts as null until the LiveData emits, so the info branch draws
            // nothing until the first state arrives.
            state?.let {
                BoltCreditCardBottomSheetContent(
                    modifier = modifier,
                    informationType = it.debitCreditInformationType,
                    creditCardType = it.creditCardType,
                    onDismissButtonClick = closeBottomSheet
                )
            }
        }

        // This branch ignores the caller's modifier and sizes the list to 98% of the available
        // height. The unnamed false is bound by position to CountryListScreen's fifth parameter.
        DebitCreditPaymentViewBottomSheetType.Country ->
            CountryListScreen(
                modifier = Modifier.fillMaxHeight(0.98f),
                viewModelFactoryProvider = viewModelFactoryProvider,
                onCancelClick = closeBottomSheet,
                expanded = expanded,
                false,
                onCountrySelected = remember(viewModel, closeBottomSheet) {
                    { country: Country ->
                        viewModel.updateSelectedCountry(country)
                        // This runs after updateSelectedCountry, so the country is stored before
                        // the sheet is dismissed. The lambda is remembered with viewModel and
                        // closeBottomSheet as keys, so a new callback is built only when one of
                        // them changes.
                        closeBottomSheet()
                    }
                }
            )
    }
}

@Composable
internal fun BoltCreditCardBottomSheetContent(
    modifier: Modifier = Modifier,
    informationType: DebitCreditInformationType,
    creditCardType: BoltCreditCardType,
    onDismissButtonClick: () -> Unit
) {
    // Padding comes first in the chain, so anything the caller's modifier adds, such as a
    // background or size, applies inside the large padding.
    Column(
        modifier = Modifier
            .padding(
                horizontal = BoltTheme.spacing.large,
                vertical = BoltTheme.spacing.large
            )
            .then(modifier)
    ) {
        // The image has a null content description, so accessibility services skip it.
        Image(
            painter = painterResource(
                getImageDrawable(
                    informationType = informationType,
                    creditCardType = creditCardType
                )
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        Column(
            modifier = Modifier.padding(
                bottom = BoltTheme.spacing.large
            ),
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.small)
        ) {
            Text(
                text = getTitle(informationType = informationType, creditCardType = creditCardType),
                style = BoltTheme.typography.h3
            )
            Text(
                text = getBody(informationType = informationType, creditCardType = creditCardType),
                style = BoltTheme.typography.bodyLarge
            )
        }
        Button(
            onClick = onDismissButtonClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = "OK")
        }
    }
}

/**
 * This is composable because stringResource must be called during composition. For example,
 * VERIFICATION_CODE with AMEX gives amex_card_cid, and any other card type gives card_cvv.
 * EXPIRATION_DATE ignores the card type.
 */
@Composable
private fun getTitle(
    informationType: DebitCreditInformationType,
    creditCardType: BoltCreditCardType
) = stringResource(
    id = when (informationType) {
        DebitCreditInformationType.EXPIRATION_DATE -> R.string.credit_card_expiration_date
        DebitCreditInformationType.VERIFICATION_CODE -> if (creditCardType == BoltCreditCardType.AMEX)
            R.string.amex_card_cid
        else
            R.string.card_cvv
    }
)

/**
 * This uses the same selection as the title, and the expiration date body is shared by all card
 * types.
 */
@Composable
private fun getBody(
    informationType: DebitCreditInformationType,
    creditCardType: BoltCreditCardType
) = stringResource(
    id = when (informationType) {
        DebitCreditInformationType.EXPIRATION_DATE -> R.string.credit_card_expiration_date_information
        DebitCreditInformationType.VERIFICATION_CODE -> if (creditCardType == BoltCreditCardType.AMEX)
            R.string.credit_card_cid_inforamtion
        else
            R.string.credit_card_cvv_inforamtion
    }
)

/**
 * This returns a drawable resource id, which the caller turns into a painter. Unlike the title and
 * body, the expiration image also splits on AMEX, so EXPIRATION_DATE with AMEX gives cc_amex_exp
 * and other cards give cc_exp.
 */
@Composable
private fun getImageDrawable(
    informationType: DebitCreditInformationType,
    creditCardType: BoltCreditCardType
) = when (informationType) {
    DebitCreditInformationType.EXPIRATION_DATE -> if (creditCardType == BoltCreditCardType.AMEX)
        R.drawable.cc_amex_exp
    else
        R.drawable.cc_exp
    DebitCreditInformationType.VERIFICATION_CODE -> if (creditCardType == BoltCreditCardType.AMEX)
        R.drawable.cc_amex_cid
    else
        R.drawable.cc_cvv
}
