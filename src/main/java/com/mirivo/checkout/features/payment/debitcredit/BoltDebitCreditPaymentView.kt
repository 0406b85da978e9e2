/*
 * Composes the debit/credit card entry form and connects it to the host screen. Host commands
 * arrive on config.commands and start the view model's save attempt. The view model's outcomes
 * come back on viewEffectFlow and are forwarded to config.events as saved-card, error or loading
 * callbacks. Rendering follows viewState, and bottom sheets are requested from the host through
 * openBottomSheetType rather than shown here.
 */
package com.mirivo.checkout.features.payment.debitcredit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier

import com.mirivo.checkout.features.payment.PaymentMethodsViewCommand
import com.mirivo.checkout.features.payment.PaymentMethodsViewConfig
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel
import com.mirivo.ui.theme.BoltTheme

@Composable
internal fun BoltDebitCreditPaymentView(
    modifier: Modifier = Modifier,
    config: PaymentMethodsViewConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    viewModel: BoltDebitCreditPaymentViewModel = viewModelFactoryProvider.boltViewModel(),
) {
    // Keyed on Unit, this collector starts once when the view enters composition and is cancelled
    // when it leaves, so a config changed on recomposition is not picked up.
    LaunchedEffect(Unit) {
        config.commands.collect { event ->
            when (event) {
                PaymentMethodsViewCommand.AttemptToSavePaymentMethods -> {
                    viewModel.maybeSaveCreditCard()
                }
            }
        }
    }

    // Save results arrive here asynchronously, whichever of the two save triggers started them.
    LaunchedEffect(Unit) {
        viewModel.viewEffectFlow.collect { event ->
            when (event) {
                is BoltDebitCreditPaymentViewModel.ViewEffect.TokenizeCreditCardSuccess -> {
                    config.events.onDebitCreditCardSaved(event.tokenizeCreditCard)
                }

                is BoltDebitCreditPaymentViewModel.ViewEffect.TokenizeCreditCardFail -> {
                    config.events.onSavePaymentMethodError(event.errorMsg)
                }

                is BoltDebitCreditPaymentViewModel.ViewEffect.LoadingStateChange -> {
                    config.events.onLoadingStateChange(event.isLoading)
                }

                is BoltDebitCreditPaymentViewModel.ViewEffect.ValidationFailed -> {
                    // Validation failures carry no message of their own, so a fixed text is
                    // reported to the host.
                    config.events.onSavePaymentMethodError("Please fix the card details above")
                }
            }
        }
    }

    // observeAsState yields null until viewState first emits, so nothing is drawn before the first
    // state arrives.
    val state by viewModel.viewState.observeAsState()
    state?.let {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
        ) {
            BoltCheckoutCreditCardInput(
                viewModel = viewModel,
                onOpenCreditCardBottomSheet = { creditCardInfoType, creditCardType ->
                    viewModel.updateCreditCardInfo(creditCardInfoType, creditCardType)
                    config.events.openBottomSheetType(DebitCreditPaymentViewBottomSheetType.CreditCardInfo)
                },
                onNavigateToCountrySelection = {
                    config.events.openBottomSheetType(DebitCreditPaymentViewBottomSheetType.Country)
                }
            )

            // This button is a second save trigger beside the host command, and both call
            // maybeSaveCreditCard.
            if (config.showSaveCardButton) {
                Button(
                    onClick = {
                        viewModel.maybeSaveCreditCard()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = it.shouldEnableSaveButton,
                ) {
                }
            }
        }
    }
}
