/*
 * Shows guest checkout as three steps (shipping address, delivery options, payment) under a tab
 * strip, with a horizontal pager holding one page per step. The first composable observes the
 * checkout view model's state and builds a config for each step from it. Each config pairs the
 * view model's command objects with the event handlers passed in by the caller. It hands these
 * configs to the second composable, which draws the tabs and pages. The highlighted tab follows
 * the state's checkout step, while the page on screen follows the pager state, which this code
 * reads but never moves.
 */
package com.mirivo.checkout.features.checkout

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.mirivo.checkout.R
import com.mirivo.checkout.component.PagerTabs
import com.mirivo.checkout.features.delivery.BoltDeliveryOptionsView
import com.mirivo.checkout.features.delivery.DeliveryScreenConfig
import com.mirivo.checkout.features.delivery.DeliveryScreenEvents
import com.mirivo.checkout.features.payment.PaymentMethodsViewConfig
import com.mirivo.checkout.features.payment.PaymentMethodsViewEvents
import com.mirivo.checkout.features.payment.PaymentMethodsView
import com.mirivo.checkout.features.shipping.BoltContactShippingAddressView
import com.mirivo.checkout.features.shipping.ContactShippingAddressViewConfig
import com.mirivo.checkout.features.shipping.ContactShippingAddressViewEvents
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.ui.theme.BoltTheme

/**
 * Entry point tied to the view model: turns the current view state into step configs and reuses
 * the second overload for layout.
 */
@Composable
internal fun BoltGuestCheckoutStepsScreen(
    orderToken: String,
    pagerState: PagerState,
    contactShippingAddressViewEvents: ContactShippingAddressViewEvents,
    paymentMethodsViewEvents: PaymentMethodsViewEvents,
    deliveryViewEvents: DeliveryScreenEvents,
    checkoutViewModel: BoltCheckoutViewModel,
    viewModelFactoryProvider: ViewModelFactoryProvider,
) {
    // observeAsState gives null until the LiveData holds a value, and each new value recomposes
    // this function.
    val viewState by checkoutViewModel.viewState.observeAsState()

    // While the view state is still null the whole screen, tabs included, is left blank.
    viewState?.let {
        // The saved address and selected delivery option pre-fill their steps, so a user returning
        // to a step sees earlier choices.
        BoltGuestCheckoutStepsScreen(
            currentPageIndex = it.checkoutStep,
            pagerState = pagerState,
            contactShippingAddressViewConfig = ContactShippingAddressViewConfig(
                initialShippingAddress = it.deliveryAddress,
                commands = checkoutViewModel.contactShippingAddressViewCommands,
                events = contactShippingAddressViewEvents,
            ),
            // The delivery step needs both an address and a cart
            deliveryScreenConfig = it.deliveryAddress?.let { deliveryAddress ->
                it.cart?.let { cart ->
                    DeliveryScreenConfig(
                        commands = checkoutViewModel.deliveryScreenCommands,
                        orderToken = orderToken,
                        deliveryAddress = deliveryAddress,
                        cart = cart,
                        preSelectedDeliveryOption = it.deliverySelection,
                        events = deliveryViewEvents,
                    )
                }
            },
            paymentMethodsViewConfig = PaymentMethodsViewConfig(
                eligiblePaymentMethods = it.eligiblePaymentMethods,
                commands = checkoutViewModel.paymentMethodsViewCommands,
                events = paymentMethodsViewEvents,
                savedPaymentMethods = it.savedPaymentMethods,
                selectedCreditCard = it.checkoutTokenizeCreditCard,
            ),
            viewModelFactoryProvider = viewModelFactoryProvider,
        )
    }
}

/**
 * Takes every input as a parameter and reads no view model state, so it can be called with
 * hand-built configs.
 */
@Composable
internal fun BoltGuestCheckoutStepsScreen(
    currentPageIndex: Int,
    pagerState: PagerState,
    contactShippingAddressViewConfig: ContactShippingAddressViewConfig,
    deliveryScreenConfig: DeliveryScreenConfig?,
    paymentMethodsViewConfig: PaymentMethodsViewConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider,
) {
    // Labels are listed as shipping, delivery, payment, so currentPageIndex picks the label at
    // that position. This matches only while the step index constants use the same order.
    PagerTabs(
        modifier = Modifier.padding(
            top = BoltTheme.spacing.xsmall,
            bottom = BoltTheme.spacing.medium,
        ),
        currentPageIndex = currentPageIndex,
        tabLabels = listOf(
            stringResource(R.string.shipping),
            stringResource(R.string.delivery),
            stringResource(R.string.payment),
        ),
    )

    // The number of pages comes from pagerState, which is created by the caller.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxHeight(),
        verticalAlignment = Alignment.Top,
        // Pages are changed through the pager state, not by swiping
        userScrollEnabled = false,
    ) { page ->
        when (page) {
            // Pages are matched against the view model's step constants. A page number that
            // matches none of the three renders nothing.
            BoltCheckoutViewModel.SHIPPING_STEP_INDEX -> BoltContactShippingAddressView(
                config = contactShippingAddressViewConfig,
                viewModelFactoryProvider = viewModelFactoryProvider,
            )

            // With no address or no cart the config is null, so the delivery page stays empty
            // instead of failing.
            BoltCheckoutViewModel.DELIVERY_STEP_INDEX -> deliveryScreenConfig?.let {
                BoltDeliveryOptionsView(
                    modifier = Modifier.fillMaxSize(),
                    config = it,
                    viewModelFactoryProvider = viewModelFactoryProvider,
                )
            }

            // Payment gets its eligible, saved and selected card data only through the prebuilt
            // config.
            BoltCheckoutViewModel.PAYMENT_STEP_INDEX -> PaymentMethodsView(
                config = paymentMethodsViewConfig,
                viewModelFactoryProvider = viewModelFactoryProvider,
            )
        }
    }
}
