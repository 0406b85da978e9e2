package com.mirivo.checkout.features.payment.debitcredit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mirivo.checkout.R
import com.mirivo.checkout.features.payment.PaymentMethodsViewCommand
import com.mirivo.checkout.features.payment.PaymentMethodsViewConfig
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.ui.theme.BoltTheme

/**
 * Declaration of the Compose UI for debit & credit payment.
 *
 * @param modifier Modifier to apply to the root layout element of this Composable.
 * @param config The config or dependencies that the credit card view needs.
 * @param viewModelFactoryProvider The provider of the [DebitCreditPaymentViewModel]'s [ViewModelProvider.Factory].
 */
@Composable
internal fun DebitCreditPaymentView(
    modifier: Modifier = Modifier,
    config: PaymentMethodsViewConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider
) {
    val viewModel: DebitCreditPaymentViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The instance comes from the store of viewModelFactoryProvider rather than the local
            // owner, so every caller sharing that provider gets the same view model. modelClass is
            // ignored and the cast is unchecked.
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ViewModelProvider(viewModelFactoryProvider, viewModelFactoryProvider.viewModelFactory)
                    .get(DebitCreditPaymentViewModel::class.java) as T
        }
    )

    DebitCreditPaymentView(
        modifier = modifier,
        config = config,
        viewModel = viewModel
    )
}

/**
 * Declaration of the Compose UI for debit & credit payment.
 *
 * @param modifier Modifier to apply to the root layout element of this Composable.
 * @param config The config or dependencies that the credit card view needs.
 * @param isEditLocked A flag indicating whether the whole ui is locked for input [optional=false].
 * @param showAddressInput A flag indicating whether the address input is shown [optional=true].
 * @param viewModel The [DebitCreditPaymentViewModel] that handles business logic of the screen.
 */
@Composable
internal fun DebitCreditPaymentView(
    modifier: Modifier = Modifier,
    config: PaymentMethodsViewConfig,
    isEditLocked: Boolean = false,
    showAddressInput: Boolean = true,
    viewModel: DebitCreditPaymentViewModel
) {
    // Keyed on Unit, so collection starts once when this enters composition and is not restarted
    // if config changes. It stops when this leaves composition.
    LaunchedEffect(Unit) {
        config.commands.collect { command ->
            when (command) {
                // Only the save command is handled here. Other commands are ignored by this view.
                PaymentMethodsViewCommand.AttemptToSavePaymentMethods -> viewModel.maybeSaveCreditCard()
                else -> Unit
            }
        }
    }

    // View model effects reach the host only through config.events, and only while this composable
    // is in composition.
    LaunchedEffect(Unit) {
        viewModel.viewEffectFlow.collect { effect ->
            when (effect) {
                is DebitCreditPaymentViewModel.ViewEffect.TokenizeCreditCardSuccess -> {
                    config.events.onDebitCreditCardSaved(effect.tokenizeCreditCard)
                }

                is DebitCreditPaymentViewModel.ViewEffect.TokenizeCreditCardFail -> {
                    config.events.onSavePaymentMethodError(effect.errorMsg)
                }

                is DebitCreditPaymentViewModel.ViewEffect.LoadingStateChange -> {
                    config.events.onLoadingStateChange(effect.isLoading)
                }
            }
        }
    }

    // observeAsState starts as null, so nothing is drawn until the view model publishes its first
    // state.
    viewModel
        .viewState
        .observeAsState()
        .value
        ?.also { viewState ->
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
                horizontalAlignment = Alignment.Start,
            ) {
                // The card info is updated before the sheet is opened, so the sheet shows the
                // latest values.
                DebitCreditCardInput(
                    viewState = viewModel,
                    isEditLocked = isEditLocked,
                    showAddressInput = showAddressInput,
                    onOpenBottomSheet = { type, info ->
                        viewModel.updateCreditCardInfo(type, info)
                        config.events.openBottomSheetType(DebitCreditPaymentViewBottomSheetType.CreditCardInfo)
                    },
                    onCountrySelectClicked = {
                        config.events.openBottomSheetType(DebitCreditPaymentViewBottomSheetType.Country)
                    },
                )

                // This button triggers the same save as the AttemptToSavePaymentMethods command.
                // It lets the view save on its own when the host does not drive saving.
                if (config.showSaveCardButton) {
                    Spacer(modifier = Modifier.height(BoltTheme.spacing.medium))

                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        enabled = viewState.shouldEnableSaveButton,
                        onClick = viewModel::maybeSaveCreditCard,
                    ) {
                        Text(text = stringResource(R.string.save_credit_card_button_text))
                    }
                }
            }
        }
}
