/*
 * Runs guest checkout as a pager of shipping, delivery and payment pages inside the shared
 * checkout fragment shell, with the checkout view model's view state as the single source of
 * truth. The header, content, footer and back handler each read checkoutStep from that state: the
 * header titles the step, the content moves the pager to match it, the footer adds legal text on
 * payment, and back either leaves checkout or steps back. Screen callbacks feed user actions into
 * view model saves that ask it to advance the step. onCreate applies an optional pre-filled
 * address and reacts to checkout events by opening order review or showing a toast.
 */
package com.mirivo.checkout.features.checkout

import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.mirivo.checkout.R
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.component.BoltLegalFooter
import com.mirivo.checkout.component.PagerNavigationButtons
import com.mirivo.checkout.features.delivery.DeliveryScreenEvents
import com.mirivo.checkout.features.login.OtpBottomSheetType
import com.mirivo.checkout.features.payment.PaymentMethodsViewEvents
import com.mirivo.checkout.features.shipping.ContactShippingAddressViewEvents
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.ui.theme.BoltTheme

/**
 * Callers go through newInstance, so the arguments bundle that requireArguments reads in
 * onCreate is always set.
 */
internal class BoltGuestCheckoutStepsFragment : BoltCheckoutFragment() {

    /**
     * Shows nothing until the view state has a value, and an empty title for any step index
     * outside the three known ones.
     */
    override val navigationHeaderText: @Composable () -> Unit = {
        val viewState = checkoutViewModel.viewState.observeAsState()
        viewState.value?.let {
            Text(
                text = when (it.checkoutStep) {
                    BoltCheckoutViewModel.SHIPPING_STEP_INDEX -> stringResource(id = R.string.shipping)
                    BoltCheckoutViewModel.DELIVERY_STEP_INDEX -> stringResource(id = R.string.delivery)
                    BoltCheckoutViewModel.PAYMENT_STEP_INDEX -> stringResource(id = R.string.payment)
                    else -> ""
                },
                style = BoltTheme.typography.h4
            )
        }
    }

    /**
     * The pager never moves itself in response to saves; each Next callback calls a view model
     * save with shouldAdvanceToNextGuestStep set to true, the view model changes checkoutStep, and
     * the effect below scrolls the pager to match. Continuing with a saved card takes the
     * tokenized card from the current view state, which may be null there.
     */
    override val checkoutContent: @Composable ((ScrollState) -> Unit) = { scrollState: ScrollState ->

        val pageCount = BoltCheckoutViewModel.NUMBER_OF_GUEST_CHECKOUT_PAGES
        val pagerState = rememberPagerState(pageCount = { pageCount })

        // Keep the pager on the page of the current checkout step.
        val stepViewState = checkoutViewModel.viewState.observeAsState()
        val currentStep = stepViewState.value?.checkoutStep
        LaunchedEffect(currentStep) {
            // A null step means no view state yet, so the pager stays put; a matching page is
            // skipped so recomposition does not re-animate. Because the effect is keyed on
            // currentStep, a new step cancels a running animation and starts over.
            if (currentStep != null && pagerState.currentPage != currentStep) {
                // The outer scroll goes back to the top first, so going from step 0 to step 1
                // shows page 1 from its top rather than at the previous page's scroll offset.
                scrollState.animateScrollTo(0)
                // The step value is used directly as the page index, so step indices must lie
                // within the NUMBER_OF_GUEST_CHECKOUT_PAGES range.
                pagerState.animateScrollToPage(currentStep)
            }
        }

        BoltGuestCheckoutStepsScreen(
            checkoutViewModel.orderToken,
            pagerState = pagerState,
            contactShippingAddressViewEvents = ContactShippingAddressViewEvents(
                onAddressValidationSuccess = {
                    checkoutViewModel.saveDeliveryAddress(deliveryAddress = it, shouldAdvanceToNextGuestStep = true)
                },
                openBottomSheet = ::openBottomSheet,
                onLoadingStateChange = checkoutViewModel::setLoadingState,
                onAccountExists = { email, loginMethod, maskedIdentifier ->
                    openBottomSheet(
                        OtpBottomSheetType.OtpEntry(email, loginMethod, maskedIdentifier)
                    )
                }
            ),
            paymentMethodsViewEvents = PaymentMethodsViewEvents(
                openBottomSheetType = { it?.let(::openBottomSheet) },
                onDebitCreditCardSaved = {
                    checkoutViewModel.saveDebitCreditCard(
                        it as BoltCreditCard,
                        shouldAdvanceToNextGuestStep = true
                    )
                },
                onApmSaved = {
                    checkoutViewModel.saveApm(it, shouldAdvanceToNextGuestStep = true)
                },
                onPaymentMethodSelected = { it?.let(checkoutViewModel::onPaymentMethodSelected) },
                onSavePaymentMethodError = { merchantError ->
                    activity.setErrorReason(merchantError.orEmpty())
                    Toast.makeText(requireContext(), merchantError, Toast.LENGTH_SHORT).show()
                },
                onLoadingStateChange = checkoutViewModel::setLoadingState,
                onSavedCreditCardSelected = {
                    checkoutViewModel.savedPaymentMethodSelected(it)
                },
                onSavedCreditCardContinue = {
                    val viewState = checkoutViewModel.viewState.value
                    checkoutViewModel.saveDebitCreditCard(
                        viewState?.checkoutTokenizeCreditCard,
                        true
                    )
                }
            ),
            deliveryViewEvents = DeliveryScreenEvents(
                onContinueFromDelivery = { deliverySelection, subTotalTax ->
                    checkoutViewModel.saveDeliveryOptions(
                        deliverySelection = deliverySelection,
                        subTotalTax,
                        shouldAdvanceToNextGuestStep = true
                    )
                },
                onLoadingStateChange = checkoutViewModel::setLoadingState
            ),
            viewModelFactoryProvider = this,
            checkoutViewModel = checkoutViewModel
        )
    }

    /**
     * The navigation buttons show on every step; the legal footer is added above them only while
     * the payment step is current.
     */
    override val footerContent: @Composable () -> Unit = {
        val viewState = checkoutViewModel.viewState.observeAsState()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (viewState.value?.checkoutStep == BoltCheckoutViewModel.PAYMENT_STEP_INDEX) {
                BoltLegalFooter(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = BoltTheme.spacing.medium,
                            vertical = BoltTheme.spacing.small
                        )
                )
            }
            PagerNavigationButtons(checkoutViewModel = checkoutViewModel)
        }
    }

    /**
     * Only the shipping step leaves checkout; every other value, including a null step before any
     * view state exists, hands back navigation to the view model.
     */
    override val onBackPress: () -> Unit = {
        val checkoutStep = checkoutViewModel.viewState.value?.checkoutStep
        if (checkoutStep == BoltCheckoutViewModel.SHIPPING_STEP_INDEX) {
            exitCheckout()
        } else {
            checkoutViewModel.onGuestCheckoutGoBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This save runs on every onCreate, including recreation. It omits the shouldAdvanceToNextGuestStep
        // argument that the Next handlers pass as true. A null or absent address saves nothing.
        requireArguments().getParcelable<BoltUserAddress>(PRE_FILLED_ADDRESS)?.let {
            checkoutViewModel.saveDeliveryAddress(
                deliveryAddress = it
            )
        }
        // The collector is tied to the fragment lifecycle: it is suspended while the fragment is
        // below STARTED and cancelled when lifecycleScope ends.
        lifecycleScope.launchWhenStarted {
            checkoutViewModel.checkoutEvent.collect {
                // Only these two event types are handled here; any other checkout event is ignored
                // by this fragment.
                if (it is BoltCheckoutViewModel.CheckoutEvent.NavigateToReviewOrder) {
                    navigateToFragment(BoltCheckoutOrderReviewFragment.newInstance(), false)
                } else if (it is BoltCheckoutViewModel.CheckoutEvent.ShowError) {
                    // The error toast uses requireContext, which is valid here because collection
                    // only runs while the fragment is at least started.
                    Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object {
        private const val PRE_FILLED_ADDRESS = "PRE_FILLED_ADDRESS"
        /**
         * A null address is still put into the bundle, and onCreate then reads it back as null and
         * skips the save.
         */
        fun newInstance(preFilledAddress: BoltUserAddress?) = BoltGuestCheckoutStepsFragment()
            .apply {
                arguments = Bundle().apply {
                    putParcelable(
                        PRE_FILLED_ADDRESS,
                        preFilledAddress
                    )
                }
            }
    }
}
