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

class BoltCheckoutContactShippingAddressFragment : BoltCheckoutFragment() {

    companion object {

        fun newInstance(): BoltCheckoutContactShippingAddressFragment {
            return BoltCheckoutContactShippingAddressFragment()
        }
    }

    override val navigationIcon: @Composable () -> Unit = {
        BackButton { parentFragmentManager.popBackStack() }
    }

    /**
     * Left empty because the shipping title is drawn at the top of checkoutContent instead.
     */
    override val navigationHeaderText: @Composable () -> Unit = {}

    /**
     * Renders nothing until viewState emits its first value, because observeAsState starts out
     * null.
     */
    override val checkoutContent: @Composable ((scrollState: ScrollState) -> Unit) =
        { scrollState ->
            checkoutViewModel.viewState.observeAsState().value?.let { state ->
                NavigationTitleText(text = stringResource(id = R.string.shipping))

                val deliveryAddress = state.deliveryAddress

                val commands = checkoutViewModel.contactShippingAddressViewCommands
                // On submit, the address is saved for this checkout only (saveToProfile = false),
                // and only then is this screen popped.
                val events = ContactShippingAddressViewEvents(
                    onSubmitContactAndShippingAddress = { shippingAddress ->
                        checkoutViewModel.saveDeliveryAddress(
                            address = shippingAddress,
                            saveToProfile = false
                        )
                        parentFragmentManager.popBackStack()
                    },
                    onOpenBottomSheet = ::openBottomSheet,
                    changeLoadingState = checkoutViewModel::setLoadingState
                )

                val viewConfig = ContactShippingAddressViewConfig(
                    shipping = deliveryAddress,
                    viewCommand = commands,
                    viewEvents = events
                )

                BoltContactShippingAddressView(
                    config = viewConfig,
                    viewModelFactoryProvider = this
                )
            }
        }

    /**
     * The click passes no address; in this screen, saveDeliveryAddress is reached only through
     * onSubmitContactAndShippingAddress. The spinner follows state.loading, which the view changes
     * through changeLoadingState.
     */
    override val footerContent: @Composable (() -> Unit) = {
        checkoutViewModel.viewState.observeAsState().value?.let
        { state ->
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
