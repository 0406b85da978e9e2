/*
 * Shows a checkout screen for editing the shipping address, drawn from the shared checkout view
 * model's observed state. The body shows a title and an address view that starts from the current
 * delivery address and is given the view model's command source and a set of callbacks. The Save
 * footer asks the view model to save, and a validated address comes back through
 * onAddressValidationSuccess, where it is stored and the screen closes. The body and the footer
 * both draw nothing until the state has a value.
 */
package com.mirivo.checkout.features.shipping

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.mirivo.checkout.R
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.component.BackButton
import com.mirivo.checkout.component.BoltCheckoutBottomButton
import com.mirivo.checkout.component.NavigationTitleText

internal class BoltCheckoutContactShippingAddressFragment : BoltCheckoutFragment() {

    companion object {

        /**
         * Takes no arguments, because the screen reads everything it shows from the view model.
         */
        fun newInstance(): BoltCheckoutContactShippingAddressFragment {
            return BoltCheckoutContactShippingAddressFragment()
        }
    }

    override val navigationIcon: @Composable () -> Unit = {
        BackButton { parentFragmentManager.popBackStack() }
    }

    /**
     * Left empty because the title is drawn inside checkoutContent instead.
     */
    override val navigationHeaderText: @Composable () -> Unit = {}

    override val checkoutContent: @Composable ((scrollState: ScrollState) -> Unit) =
        { scrollState ->
            checkoutViewModel.viewState.observeAsState().value?.let { state ->
                NavigationTitleText(text = stringResource(id = R.string.shipping))

                // The current delivery address becomes the view's starting value.
                val deliveryAddress = state.deliveryAddress

                val commands = checkoutViewModel.contactShippingAddressViewCommands
                // On submit, the address is saved without advancing a guest checkout step, and only
                // then is this screen popped.
                val events = ContactShippingAddressViewEvents(
                    onAddressValidationSuccess = { shippingAddress ->
                        checkoutViewModel.saveDeliveryAddress(
                            deliveryAddress = shippingAddress,
                            shouldAdvanceToNextGuestStep = false
                        )
                        parentFragmentManager.popBackStack()
                    },
                    openBottomSheet = ::openBottomSheet,
                    onLoadingStateChange = checkoutViewModel::setLoadingState
                )

                val viewConfig = ContactShippingAddressViewConfig(
                    initialShippingAddress = deliveryAddress,
                    commands = commands,
                    events = events
                )

                BoltContactShippingAddressView(
                    config = viewConfig,
                    viewModelFactoryProvider = this
                )
            }
        }

    /**
     * The click passes no address; in this screen, saveDeliveryAddress is reached only through
     * onAddressValidationSuccess. The spinner follows state.loading, which the view changes
     * through onLoadingStateChange.
     */
    override val footerContent: @Composable (() -> Unit) = {
        checkoutViewModel.viewState.observeAsState().value?.let { state ->
            BoltCheckoutBottomButton(
                text = stringResource(id = R.string.save),
                loading = state.loading,
                onClick = {
                    checkoutViewModel.attemptToSaveNewShippingAddress()
                }
            )
        }
    }
}
