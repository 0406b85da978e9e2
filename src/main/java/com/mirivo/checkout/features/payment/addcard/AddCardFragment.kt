/*
 * Lets the shopper enter a new debit or credit card during checkout, by filling in the header,
 * content and footer slots that the base fragment renders. The footer's Save button calls
 * attemptToSaveNewPaymentMethod on the shared checkout view model. The embedded card view reports
 * a tokenized card through the tokenize event, and this screen's own view model receives it
 * together with the delivery address. When that view model emits NewCardSaved, the card is
 * converted and handed to the checkout view model, and the screen pops itself off the back stack.
 * The Save button shows loading while either view model reports it.
 */
package com.mirivo.checkout.features.payment.addcard

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.mirivo.checkout.R
import com.mirivo.checkout.model.payment.toSavedCreditCard
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.component.BackButton
import com.mirivo.checkout.component.BoltCheckoutBottomButton
import com.mirivo.checkout.component.NavigationTitleText
import com.mirivo.checkout.features.payment.PaymentMethodsViewConfig
import com.mirivo.checkout.features.payment.PaymentMethodsViewEvents
import com.mirivo.checkout.features.payment.debitcredit.DebitCreditPaymentView
import com.mirivo.checkout.model.payment.toTokenized
import com.mirivo.ui.theme.BoltTheme

internal class AddCardFragment : BoltCheckoutFragment() {
    /**
     * Resolved on first access from a composable slot rather than at construction, and scoped to
     * this fragment through ViewModelProvider(this, ...).
     */
    private val viewModel: AddCardViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(AddCardViewModel::class.java)
    }

    override val navigationIcon: @Composable () -> Unit = {
        BackButton {
            parentFragmentManager.popBackStack()
        }
    }

    override val navigationHeaderText: @Composable () -> Unit = {
        NavigationTitleText(text = "Saved Payment Methods")
    }

    override val checkoutContent: @Composable (ScrollState) -> Unit = { scrollState ->
        LaunchedEffect(viewModel) {
            viewModel.viewEffectFlow.collect { viewEffect ->
                when (viewEffect) {
                    is AddCardViewModel.ViewEffect.NewCardSaved -> {
                        val savedCreditCard = viewEffect.boltAccountCreditCard.toSavedCreditCard()

                        // The card is handed to the shared checkout view model before this screen
                        // is removed, so the update doesn't depend on this fragment still
                        // existing.
                        checkoutViewModel.saveDebitCreditCard(savedCreditCard)
                        parentFragmentManager.popBackStack()
                    }
                }
            }
        }

        val checkoutViewState = checkoutViewModel.viewState.observeAsState().value
        if (checkoutViewState != null) {
            NavigationTitleText(text = getString(R.string.add_new_card))

            val configModifier = Modifier.padding(BoltTheme.spacing.medium)

            val paymentMethodsViewCommands = checkoutViewModel.paymentMethodsViewCommands
            // If deliveryAddress is null when tokenize fires, the tokenized card is dropped and
            // viewModel never receives a save request. Google Pay tokenization does nothing on
            // this screen.
            val paymentMethodsViewEvents = PaymentMethodsViewEvents(
                navigateToShippingAddress = ::openBottomSheet,
                tokenize = { tokenizedCard ->
                    // The card can only be saved together with the delivery address
                    checkoutViewState.deliveryAddress?.let { address ->
                        viewModel.savedNewCard(tokenizedCard.toTokenized(address))
                    }
                },
                tokenizeGooglePay = {},
                onPaymentMethodSelected = checkoutViewModel::onPaymentMethodSelected,
                setErrorReason = activity::setErrorReason,
                setLoadingState = checkoutViewModel::setLoadingState
            )

            val eligiblePaymentMethods = checkoutViewState.eligiblePaymentMethods
            val configParams = PaymentMethodsViewConfig(
                paymentMethodsCollection = eligiblePaymentMethods,
                paymentMethodsViewCommands = paymentMethodsViewCommands,
                paymentMethodsViewEvents = paymentMethodsViewEvents
            )

            DebitCreditPaymentView(
                modifier = configModifier,
                configParams = configParams,
                viewModelProvider = this@AddCardFragment
            )
        }
    }

    /**
     * A null state from either view model counts as not loading, so the button stays active until
     * a state arrives.
     */
    override val footerContent: @Composable () -> Unit = {
        val checkoutViewState = checkoutViewModel.viewState.observeAsState().value
        val addCardViewState = viewModel.viewState.observeAsState().value
        val addCardButtonText = stringResource(R.string.save)

        BoltCheckoutBottomButton(
            buttonText = addCardButtonText,
            loading = checkoutViewState?.loading == true || addCardViewState?.loading == true,
            onButtonClicked = { checkoutViewModel.attemptToSaveNewPaymentMethod() }
        )
    }

    companion object {
        /**
         * Takes no arguments, because the screen reads everything it shows from its view models.
         */
        fun newInstance(): AddCardFragment {
            return AddCardFragment()
        }
    }
}
