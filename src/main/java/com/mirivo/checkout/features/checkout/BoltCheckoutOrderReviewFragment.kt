/*
 * Drives the order-review step of checkout. It draws a title, draws the review screen from the
 * shared view model's state, and adds a footer whose button either starts an APM browser checkout
 * or authorizes payment. In onCreate it gives the view model a Cardinal DDC helper, a root view
 * and a DDC URL, then collects checkout events while the fragment is started. Those events pass
 * the result to the host activity, show toasts for failures and errors, and show or dismiss the
 * 3DS step-up challenge over the content view. The navigation callbacks open saved-data lists for
 * logged-in users and entry forms for guests.
 */
package com.mirivo.checkout.features.checkout

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.mirivo.checkout.R
import com.mirivo.checkout.activity.BoltCheckoutActivity
import com.mirivo.checkout.api.checkoutapi.ApmOrder
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.component.BoltCheckoutBottomButton
import com.mirivo.checkout.component.BoltLegalFooter
import com.mirivo.checkout.component.BoltPaymentButton
import com.mirivo.checkout.component.NavigationTitleText
import com.mirivo.checkout.features.address.BoltCheckoutSavedAddressListFragment
import com.mirivo.checkout.features.delivery.BoltCheckoutDeliveryOptionsFragment
import com.mirivo.checkout.features.payment.BoltCheckoutPaymentFragment
import com.mirivo.checkout.features.payment.SavedPaymentMethodsFragment
import com.mirivo.checkout.features.shipping.BoltCheckoutContactShippingAddressFragment
import com.mirivo.ui.theme.BoltTheme

internal class BoltCheckoutOrderReviewFragment : BoltCheckoutFragment() {

    override val navigationHeaderText: @Composable () -> Unit = {
        NavigationTitleText(text = stringResource(id = R.string.review_order))
    }

    override val checkoutContent: @Composable (scrollState: ScrollState) -> Unit = checkoutContent@{
        // The title is drawn before the state check, so it still appears when no view state has
        // arrived yet.
        NavigationTitleText(text = stringResource(id = R.string.review_order))

        // observeAsState yields null until the LiveData emits, and then the lambda returns early
        // and the review screen is skipped.
        val viewState = checkoutViewModel.viewState.observeAsState().value ?: return@checkoutContent

        BoltOrderReviewScreen(
            modifier = Modifier,
            viewState = viewState,
            navigateToShippingDetails = ::navigateToShippingDetails,
            navigateToDeliveryOptions = ::navigateToDeliveryOptions,
            navigateToPaymentOptions = ::navigateToPaymentMethod,
            onCreateBoltAccountCheckboxClicked = checkoutViewModel::updateCreateBoltAccountOption
        )
    }

    override val footerContent: @Composable () -> Unit = footerContent@{
        // With no view state yet, the whole footer, including the legal text, is left out.
        val viewState = checkoutViewModel.viewState.observeAsState().value ?: return@footerContent

        Column {
            BoltLegalFooter(modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = BoltTheme.spacing.medium,
                    vertical = BoltTheme.spacing.small
                )
            )

            // The APM button needs both a payment method and an APM order. If either is null, the
            // footer falls back to the generic place-order button, which calls authorizePayment.
            if (viewState.paymentMethod != null && viewState.apmOrder != null) {
                // The click handler uses the apmOrder from the state it was composed with, so a
                // newer order shows up only after recomposition.
                BoltPaymentButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(BoltTheme.spacing.smedium),
                    paymentMethod = viewState.paymentMethod,
                    loading = viewState.loading,
                    onClick = { openApmCheckout(viewState.apmOrder) }
                )

            } else {
                BoltCheckoutBottomButton(
                    text = stringResource(id = R.string.place_order),
                    loading = viewState.loading,
                    onClick = checkoutViewModel::authorizePayment
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialise Cardinal DDC
        checkoutViewModel.ddcHelper = CardinalDdcHelper()
        // The DDC fields are set here, before event collection begins, so the step-up branches
        // below can find the helper. The later calls use ?. and do nothing if ddcHelper is null.
        checkoutViewModel.ddcRootView = requireActivity().findViewById(android.R.id.content)
        checkoutViewModel.cardinalDdcUrl = activity.environment.cardinalDdcUrl

        // launchWhenStarted pauses collection while the fragment is below STARTED, so the
        // requireActivity and requireContext calls below run only while it is started.
        lifecycleScope.launchWhenStarted {
            checkoutViewModel.checkoutEvent.collect { checkoutEvent ->
                when (checkoutEvent) {
                    is BoltCheckoutViewModel.CheckoutEvent.AuthorizePaymentSuccess -> {
                        (requireActivity() as BoltCheckoutActivity).apply {
                            // The cast throws ClassCastException if the fragment is hosted by any
                            // activity other than BoltCheckoutActivity.
                            setCheckoutResultWithCheckoutResult(checkoutEvent.checkoutResult)
                        }
                    }
                    is BoltCheckoutViewModel.CheckoutEvent.AuthorizePaymentFail -> {
                        // Authorization failures get a long toast, and general errors below get a
                        // short one.
                        Toast.makeText(
                            requireContext(),
                            checkoutEvent.reason,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is BoltCheckoutViewModel.CheckoutEvent.ShowError -> {
                        Toast.makeText(
                            requireContext(),
                            checkoutEvent.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is BoltCheckoutViewModel.CheckoutEvent.Open3dsStepUp -> {
                        // The !! fails if the activity has no content view. The challenge runs in
                        // its own coroutine, so it does not hold up the event collector.
                        val rootView = requireActivity().findViewById<ViewGroup>(android.R.id.content)!!

                        lifecycleScope.launchWhenStarted {
                            checkoutViewModel.ddcHelper?.showStepUpChallenge(
                                rootView = rootView,
                                stepUpUrl = checkoutEvent.stepUpUrl,
                                jwtPayload = checkoutEvent.jwtPayload
                            )
                        }
                    }
                    is BoltCheckoutViewModel.CheckoutEvent.Dismiss3dsStepUp -> {
                        // Dismissal looks up the same content root that the challenge was shown
                        // in.
                        val rootView = requireActivity().findViewById<ViewGroup>(android.R.id.content)!!

                        lifecycleScope.launchWhenStarted {
                            checkoutViewModel.ddcHelper?.dismissStepUpChallenge(rootView)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun navigateToShippingDetails() {
        // Logged-in users choose from saved addresses, while guests enter contact and shipping
        // details.
        if (checkoutViewModel.isUserLoggedIn()) {
            navigateToFragment(BoltCheckoutSavedAddressListFragment.newInstance())
        } else {
            navigateToFragment(BoltCheckoutContactShippingAddressFragment.newInstance())
        }
    }

    private fun navigateToDeliveryOptions() {
        navigateToFragment(BoltCheckoutDeliveryOptionsFragment.newInstance())
    }

    private fun navigateToPaymentMethod() {
        // Payment follows the same split: saved methods for logged-in users, and card entry for
        // guests.
        if (checkoutViewModel.isUserLoggedIn()) {
            navigateToFragment(SavedPaymentMethodsFragment.newInstance())
        } else {
            navigateToFragment(BoltCheckoutPaymentFragment.newInstance())
        }
    }

    private fun openApmCheckout(apmOrder: ApmOrder) {
        // The view-model authorization call is made first, then the browser opens the order's
        // checkout URL. Uri.parse does not validate that URL.
        checkoutViewModel.authorizeApmPayment()
        activity.startBrowserSwitch(Uri.parse(apmOrder.checkoutUrl))
    }

    companion object {
        /**
         * The fragment takes no arguments, so the factory just constructs it.
         */
        fun newInstance(): BoltCheckoutOrderReviewFragment {
            return BoltCheckoutOrderReviewFragment()
        }
    }
}

/**
 * A top-level title composable that shows the review-order string in the theme's h4 style.
 */
internal val reviewOrderTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.review_order),
        style = BoltTheme.typography.h4
    )
}
