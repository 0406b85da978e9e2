/*
 * Builds a screen for changing the checkout payment choice: saved cards on top, the other eligible
 * payment methods below, a Save footer and a bottom sheet for removing a card. Two view models
 * scoped to this fragment hold the selection for each list, and the callbacks passed to each list
 * clear the other list's selection. The Save button reads both selections, hands one to the shared
 * checkout view model and pops back. Saved cards are reloaded on every resume. One-off effects
 * from the saved-cards view model close the sheet and show snack bars.
 */
package com.mirivo.checkout.features.payment.savedpayments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.ViewModelProvider

import com.mirivo.checkout.R
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.component.BackButton
import com.mirivo.checkout.component.BoltCheckoutBottomButton
import com.mirivo.checkout.component.IconRowItem
import com.mirivo.checkout.features.checkout.Empty
import com.mirivo.checkout.features.payment.PaymentMethodsView
import com.mirivo.checkout.features.payment.PaymentMethodsViewConfig
import com.mirivo.checkout.features.payment.PaymentMethodsViewEvents
import com.mirivo.checkout.features.payment.PaymentViewModel
import com.mirivo.checkout.features.payment.addcard.AddCardFragment
import com.mirivo.checkout.features.payment.savedpayments.cards.SavedCardsEvents
import com.mirivo.checkout.features.payment.savedpayments.cards.SavedCardsView
import com.mirivo.ui.components.BottomSheetHandle
import com.mirivo.ui.theme.BoltTheme

internal class SavedPaymentMethodsFragment : BoltCheckoutFragment() {

    /**
     * Created on first access with the base class's factory and scoped to this fragment, so the
     * content, footer and bottom sheet all share one instance.
     */
    private val savedCardsViewModel: SavedCardsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SavedCardsViewModel::class.java)
    }

    /**
     * Holds the selection for non-card methods and is kept apart from checkoutViewModel, which
     * receives a choice only when Save is pressed or a method asks for the bottom sheet.
     */
    private val otherPaymentMethodsViewModel: PaymentViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PaymentViewModel::class.java)
    }

    override val navigationIcon: @Composable () -> Unit = {
        BackButton {
            // Leaves without saving, because neither local selection reaches checkoutViewModel on
            // this path.
            parentFragmentManager.popBackStack()
        }
    }

    override val navigationHeaderText: @Composable () -> Unit = {
        Text(
            stringResource(R.string.edit_payment),
            overflow = TextOverflow.Ellipsis
        )
    }

    /**
     * Nothing is drawn until the checkout view state has emitted, because the eligible payment
     * methods are read from it.
     */
    override val checkoutContent: @Composable (scrollState: ScrollState) -> Unit = { scrollState ->
        val viewState by checkoutViewModel.viewState.observeAsState()
        viewState?.let {
            SavedCardsView(
                savedCardsViewModel,
                SavedCardsEvents(
                    clearOtherAPMsSelection = { otherPaymentMethodsViewModel.clearSelection() },
                    openBottomSheet = { openBottomSheet(Empty) },
                    navigateToCardView = { navigateToFragment(AddCardFragment.newInstance()) }
                )
            )
            Text(
                text = stringResource(R.string.or_more_ways_to_pay),
                style = BoltTheme.typography.h3,
                modifier = Modifier.padding(
                    start = BoltTheme.spacing.medium,
                    end = BoltTheme.spacing.medium,
                    top = BoltTheme.spacing.large,
                    bottom = BoltTheme.spacing.xsmall
                )
            )
            Text(
                text = stringResource(R.string.log_in_and_additional_information_maybe_required),
                style = BoltTheme.typography.bodyMedium,
                modifier = Modifier.padding(
                    start = BoltTheme.spacing.medium,
                    end = BoltTheme.spacing.medium
                ),
                color = BoltTheme.colors.contentTertiary
            )
            Spacer(modifier = Modifier.height(BoltTheme.spacing.medium))
            // The bottom-sheet request saves the method and navigates at once, unlike the Save
            // button.
            PaymentMethodsView(
                PaymentMethodsViewConfig(
                    it.eligiblePaymentMethods,
                    checkoutViewModel.paymentMethodsViewCommands,
                    events = PaymentMethodsViewEvents(
                        openBottomSheetRequested = {
                            checkoutViewModel.saveApm(paymentMethod = it, shouldNavigate = true)
                        },
                        onPaymentMethodSelected = {
                            savedCardsViewModel.clearSelection()
                            checkoutViewModel.onPaymentMethodSelected(it)
                        },
                        setErrorReason = activity::setErrorReason,
                        onPaymentLoading = checkoutViewModel::setLoadingState
                    )
                ),
                viewModelFactoryProvider = this,
                viewModel = otherPaymentMethodsViewModel,
                handleBoltLogic = false
            )
        }
    }

    /**
     * Default states are given to the two local view models so the Save click can read their
     * selections before they have emitted anything; the checkout state supplies only the loading
     * flag.
     */
    override val footerContent: @Composable () -> Unit = {
        val viewState by checkoutViewModel.viewState.observeAsState()
        val savedPaymentsState by savedCardsViewModel.viewState.observeAsState(SavedCardsViewModel.SavedCardsViewState())
        val otherPaymentMethodViewState by otherPaymentMethodsViewModel.viewState.observeAsState(
            PaymentViewModel.PaymentViewState()
        )

        viewState?.let {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Keyed on the view-model instance, so the collector starts once, runs while the
                // footer stays composed and restarts only if that instance changes.
                LaunchedEffect(savedCardsViewModel) {
                    savedCardsViewModel.viewEffectFlow.collect {
                        if (it == SavedCardsViewModel.ViewEffect.PaymentMethodRemoved) {
                            // Removal starts from the bottom sheet, so the sheet is closed before
                            // the snack bar confirms the removal.
                            closeBottomSheet()
                            launchSnackBar(R.string.payment_removed)
                        } else if (it == SavedCardsViewModel.ViewEffect.NewCardSaved) {
                            launchSnackBar(R.string.new_payment_saved)
                        }
                    }
                }

                // For example, if a saved card and another method are both selected, only the card
                // is saved. If neither is selected, nothing is saved, but the screen still pops.
                BoltCheckoutBottomButton(
                    text = stringResource(R.string.save),
                    isLoading = it.loading,
                    onButtonClick = {
                        val selectedSavedCard = savedPaymentsState.selectedCard
                        val selectedOtherMethod = otherPaymentMethodViewState.selectedPaymentMethod
                        // A selected saved card takes precedence over another payment method
                        if (selectedSavedCard != null) {
                            checkoutViewModel.saveSelectedCard(selectedSavedCard)
                        } else if (selectedOtherMethod != null) {
                            checkoutViewModel.saveApm(selectedOtherMethod)
                        }
                        parentFragmentManager.popBackStack()
                    }
                )
            }
        }
    }

    override val bottomSheetContent: @Composable (ColumnScope.() -> Unit) = {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetHandle(
                modifier = Modifier.padding(top = BoltTheme.spacing.small)
            )
            IconRowItem(
                image = R.drawable.ic_trash_can,
                text = getString(R.string.remove_payment)
            ) {
                // Takes no argument, so it acts on the card state the saved-cards view model
                // already holds. The PaymentMethodRemoved effect collected in the footer is what
                // closes this sheet.
                savedCardsViewModel.removePaymentMethod()
            }
            Spacer(modifier = Modifier.height(BoltTheme.spacing.medium))
        }
    }

    companion object {
        fun newInstance() = SavedPaymentMethodsFragment()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from AddCardFragment, so the list is rebuilt
        // each time the screen comes back. The card currently tokenized in the checkout is passed
        // in so it can start out selected.
        savedCardsViewModel.refreshPaymentMethods(preSelectedCard = checkoutViewModel.checkoutTokenizedCard)
    }
}
