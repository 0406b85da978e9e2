/*
 * Builds the payment step of checkout as a fragment whose navigation, scrolling body and footer
 * are composable slots. Its data comes from the shared checkoutViewModel. The body and footer each
 * observe the same view state and draw nothing while it is null. The body hands eligible and saved
 * methods to PaymentMethodsView and routes that view's events back to the view model. The footer's
 * save button asks the view model to save the entered method and reflects its loading flag.
 */
package com.mirivo.checkout.features.payment

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentManager
import com.mirivo.checkout.R
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.component.BackButton
import com.mirivo.checkout.component.BoltCheckoutBottomButton
import com.mirivo.checkout.component.BoltLegalFooter
import com.mirivo.checkout.component.NavigationTitleText
import com.mirivo.ui.theme.BoltTheme

internal class BoltCheckoutPaymentFragment : BoltCheckoutFragment() {

    override val navigationIcon: @Composable () -> Unit = {
        BackButton {
            // Back pops only the top back-stack entry, unlike the save and continue paths below.
            parentFragmentManager.popBackStack()
        }
    }
    override val navigationHeaderText: @Composable () -> Unit = {
        BoltFeatureHeader(clickable = false)
    }

    override val checkoutContent: @Composable (ScrollState) -> Unit = {
        val viewState = checkoutViewModel.viewState.observeAsState().value
        if (viewState != null) {
            NavigationTitleText(text = stringResource(id = R.string.payment))

            // The fragment itself is passed as the view model factory provider. Each save event
            // stores the method in the view model first, then pops with no entry name and the
            // inclusive flag, which unwinds the whole fragment back stack rather than only this
            // screen. Continuing with a saved card pops the same way but stores nothing, since the
            // pick was already passed on by onSavedCreditCardSelected.
            PaymentMethodsView(
                viewModelFactoryProvider = this,
                config = PaymentMethodsViewConfig(
                    eligiblePaymentMethods = viewState.eligiblePaymentMethods,
                    commands = checkoutViewModel.paymentMethodsViewCommands,
                    events =
                    PaymentMethodsViewEvents(
                        openBottomSheetType = this::openBottomSheet,
                        onDebitCreditCardSaved = { card ->
                            checkoutViewModel.saveDebitCreditCard(card)
                            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        },
                        onApmSaved = {
                            checkoutViewModel.saveApm(it)
                            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        },
                        onPaymentMethodSelected = checkoutViewModel::onPaymentMethodSelected,
                        onSavePaymentMethodError = activity::setErrorReason,
                        onLoadingStateChange = checkoutViewModel::setLoadingState,
                        onSavedCreditCardSelected = { checkoutViewModel.savedPaymentMethodSelected(it) },
                        onSavedCreditCardContinue = {
                            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        },
                    ),
                    savedPaymentMethods = viewState.savedPaymentMethods,
                    selectedCreditCard = viewState.checkoutTokenizeCreditCard
                )
            )
        }
    }

    override val footerContent: @Composable () -> Unit = {
        val viewState = checkoutViewModel.viewState.observeAsState().value
        if (viewState != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BoltLegalFooter(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = BoltTheme.spacing.medium,
                            vertical = BoltTheme.spacing.small
                        )
                )

                // The button's loading state reads viewState.loading, which the payment view can
                // change through onLoadingStateChange.
                BoltCheckoutBottomButton(
                    text = stringResource(id = R.string.save),
                    loading = viewState.loading,
                ) {
                    checkoutViewModel.attemptToSaveNewPaymentMethod()
                }
            }
        }
    }

    companion object {

        /**
         * Takes no arguments; the fragment reads what it shows from checkoutViewModel.
         */
        fun newInstance() =
            BoltCheckoutPaymentFragment()
    }
}
