/*
 * Renders the checkout payment picker: saved cards come first, then the view model's available
 * payment methods as radio items, with the chosen one expanded beneath it. PaymentViewModel holds
 * the selection state, which is the selected method and whether a saved card is chosen. Config
 * supplies the saved cards, the currently selected card, an event sink and a command flow. When a
 * save command arrives, the current selection decides whether it is reported as an APM save or as
 * a saved-card continue.
 */
package com.mirivo.checkout.features.payment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mirivo.checkout.R
import com.mirivo.checkout.component.BoltRadioListItem
import com.mirivo.checkout.component.DebitCreditRadioListItem
import com.mirivo.checkout.features.payment.debitcredit.BoltDebitCreditPaymentView
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel
import com.mirivo.checkout.model.payment.matches
import com.mirivo.ui.theme.BoltTheme

@Composable
internal fun PaymentMethodsView(
    modifier: Modifier = Modifier,
    config: PaymentMethodsViewConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    viewModel: PaymentViewModel = viewModelFactoryProvider.boltViewModel()
) {
    // Keyed on the eligible list, so the view model is initialized again only when that list
    // changes, not on every recomposition.
    LaunchedEffect(config.eligiblePaymentMethods) {
        viewModel.initialize(config.eligiblePaymentMethods)
    }

    // Turns on saved-card mode automatically when the card in config equals one of the saved
    // cards. For example, a preselected card that matches the second saved entry starts with that
    // entry checked.
    LaunchedEffect(config.savedPaymentMethods, config.selectedCreditCard) {
        if (
            config.savedPaymentMethods.isNotEmpty()
            && config.selectedCreditCard != null
            && config.savedPaymentMethods.any { config.selectedCreditCard.matches(it) }
        ) {
            viewModel.selectSavedCard()
        }
    }

    // observeAsState starts at null, so nothing is drawn until the LiveData has emitted a first
    // state.
    val state = viewModel.viewState.observeAsState().value?: return

    state.selectedPaymentMethod?.let { selectedPaymentMethod ->
        if (selectedPaymentMethod != PaymentMethod.CreditDebit){
            // Keyed on the selected method, so switching methods cancels the old collector and
            // starts a new one that reports the new method. A credit/debit selection starts no
            // collector here.
            LaunchedEffect(selectedPaymentMethod) {
                config.commands
                    .collect { event ->
                        when (event) {
                            PaymentMethodsViewCommand.AttemptToSavePaymentMethods -> {
                                config.events.onApmSaved(selectedPaymentMethod)
                            }
                        }
                    }
            }
        }
    }

    if (state.savedCardSelected) {
        // Keyed on Unit, so this collector keeps running as long as saved-card mode stays on. It
        // is cancelled when savedCardSelected becomes false and this branch leaves composition.
        LaunchedEffect(Unit) {
            config.commands
                .collect { event ->
                    when (event) {
                        PaymentMethodsViewCommand.AttemptToSavePaymentMethods -> {
                            config.events.onSavedCreditCardContinue()
                        }
                    }
                }
        }
    }

    Column(
        modifier = modifier
            .fillMaxHeight()
            .padding(
                horizontal = BoltTheme.spacing.medium
            ),
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium)
    ) {
        if (config.savedPaymentMethods.isNotEmpty()) {
            Text(
                text = stringResource(id = R.string.your_saved_payments),
                style = BoltTheme.typography.h3,
            )

            // A saved card shows as checked only when saved-card mode is on and the card matches
            // config's selected card. A click reports the card first and then switches the view
            // model into saved-card mode.
            config.savedPaymentMethods.forEach { card ->
                DebitCreditRadioListItem(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        config.events.onSavedCreditCardSelected(card)
                        viewModel.selectSavedCard()
                    },
                    onOverflowMenuClick = {},
                    card = card,
                    isSelected = state.savedCardSelected && (config.selectedCreditCard?.matches(card) == true),
                    iconResId = R.drawable.ic_credit_debit
                )
            }

            Text(
                modifier = Modifier
                    .padding(
                        top = BoltTheme.spacing.small
                    ),
                text = stringResource(id = R.string.or_more_ways_to_pay),
                style = BoltTheme.typography.h3,
            )
        }

        // Saved-card mode and method selection exclude each other on screen. A method shows as
        // checked and expanded only while no saved card is chosen.
        state.availablePaymentMethods.forEach { optionInfo ->
            Column {
                BoltRadioListItem(
                    modifier = Modifier
                        .fillMaxWidth(),
                    onClick = {
                        config.events.onPaymentMethodSelected(optionInfo)
                        viewModel.selectPaymentMethod(optionInfo)
                    },
                    text = stringResource(id = optionInfo.label),
                    isSelected = !state.savedCardSelected && (optionInfo == state.selectedPaymentMethod),
                    leadingContent = {
                        Image(
                            modifier = Modifier
                                .padding(end = BoltTheme.spacing.small),
                            painter = painterResource(id = optionInfo.drawableRes),
                            contentDescription = null
                        )
                    }
                )

                // Credit/debit expands into the full card form, which gets the same config and
                // factory. Every other method renders its own info content instead.
                AnimatedVisibility(visible = !state.savedCardSelected && optionInfo == state.selectedPaymentMethod) {
                    when (optionInfo) {
                        PaymentMethod.CreditDebit -> BoltDebitCreditPaymentView(
                            config = config,
                            viewModelFactoryProvider = viewModelFactoryProvider,
                        )

                        else -> optionInfo.info()
                    }
                }
            }
        }
    }
}
