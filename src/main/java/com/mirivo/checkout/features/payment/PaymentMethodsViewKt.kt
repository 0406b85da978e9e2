/*
 * Renders a vertical list of payment-method radio items backed by a PaymentViewModel and expands
 * extra content under the selected item. The first overload obtains the view model through the
 * injected ViewModelFactoryProvider and passes it to the second overload. The second overload
 * initializes the view model with the eligible methods and observes its view state, drawing
 * nothing until a state exists. A click updates the view model and reports the choice through
 * config.events. While a method other than CreditDebit is selected, the view also listens to
 * config.commands and reports save attempts through onApmSaved.
 */
package com.mirivo.checkout.features.payment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mirivo.checkout.component.BoltRadioListItem
import com.mirivo.checkout.features.payment.debitcredit.DebitCreditPaymentView
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.ui.theme.BoltTheme

@Composable
internal fun PaymentMethodsView(
    modifier: Modifier = Modifier,
    config: PaymentMethodsViewConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    showCreditDebit: Boolean = true,
) {
    // viewModel() calls this outer factory, and its create ignores modelClass. It fetches
    // PaymentViewModel from a ViewModelProvider that uses viewModelFactoryProvider as the store
    // owner and its viewModelFactory as the factory.
    val viewModel: PaymentViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The unchecked cast is sound only because PaymentViewModel is the only class this
            // factory is ever asked for.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ViewModelProvider(
                    viewModelFactoryProvider,
                    viewModelFactoryProvider.viewModelFactory,
                )[PaymentViewModel::class.java] as T
            }
        }
    )

    // This delegates to the overload that takes an explicit view model, so callers can also supply
    // their own instance.
    PaymentMethodsView(modifier, config, viewModelFactoryProvider, viewModel, showCreditDebit)
}

@Composable
internal fun PaymentMethodsView(
    modifier: Modifier = Modifier,
    config: PaymentMethodsViewConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    viewModel: PaymentViewModel,
    showCreditDebit: Boolean = true,
) {
    // The effect is keyed on the eligible list, so initialize runs on first composition and again
    // only when that list changes, not on every recomposition.
    LaunchedEffect(config.eligiblePaymentMethods) {
        viewModel.initialize(config.eligiblePaymentMethods)
    }

    // observeAsState yields null until the LiveData holds a value, so the block below is skipped
    // until then.
    val viewState by viewModel.viewState.observeAsState()

    viewState?.also { state ->
        Column(
            modifier = modifier
                .fillMaxHeight()
                .padding(horizontal = BoltTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.smedium),
            horizontalAlignment = Alignment.Start,
        ) {
            // When showCreditDebit is false, the CreditDebit entry is dropped. For example,
            // available [CreditDebit, X] shows only X.
            state.availablePaymentMethods.filter {
                showCreditDebit || it != PaymentMethod.CreditDebit
            }.forEach { method ->
                Column {
                    BoltRadioListItem(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                            viewModel.selectPaymentMethod(method)
                            config.events.onPaymentMethodSelected(method)
                        },
                        text = stringResource(method.label),
                        isSelected = method == state.selectedPaymentMethod,
                        content = {
                            Image(
                                modifier = Modifier.padding(end = BoltTheme.spacing.small),
                                painter = painterResource(id = method.drawableRes),
                                contentDescription = null,
                            )
                        }
                    )
                    // Only the row whose method equals the selected one expands. Selecting another
                    // method collapses the previous row with an animation.
                    AnimatedVisibility(visible = method == state.selectedPaymentMethod) {
                        if (method == PaymentMethod.CreditDebit) {
                            DebitCreditPaymentView(
                                modifier = Modifier.padding(vertical = BoltTheme.spacing.medium),
                                config = config,
                                viewModelFactoryProvider = viewModelFactoryProvider,
                            )
                        } else {
                            method.info()
                            state.selectedPaymentMethod?.also {
                                // The effect is keyed on the selected method, so the collector
                                // restarts when the selection changes and is cancelled when this
                                // content leaves composition.
                                LaunchedEffect(it) {
                                    config.commands.collect { command ->
                                        when (command) {
                                            PaymentMethodsViewCommand.AttemptToSavePaymentMethods -> {
                                                // The method reported here is the selected method
                                                // captured as the effect key, not the loop variable.
                                                config.events.onApmSaved(it)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
