/*
 * Shows the delivery options step of checkout as a fragment whose header, body and footer are
 * composable slots fed by the shared checkout view model. The body builds a DeliveryScreenConfig
 * from the current view state and the view model's command stream. Its continue event saves the
 * chosen option with its subtotal tax before popping back. The footer's save button shows the view
 * state's loading flag and asks the view model to update the delivery option.
 */
package com.mirivo.checkout.features.delivery

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.mirivo.checkout.R
import com.mirivo.checkout.base.fragment.BoltCheckoutFragment
import com.mirivo.checkout.component.BackButton
import com.mirivo.checkout.component.BoltCheckoutBottomButton
import com.mirivo.checkout.component.NavigationTitleText

internal class BoltCheckoutDeliveryOptionsFragment : BoltCheckoutFragment() {
    override val navigationIcon: @Composable () -> Unit = {
        BackButton(
            onBackClick = { parentFragmentManager.popBackStack() },
        )
    }

    override val navigationHeaderText: @Composable (() -> Unit) = {
        NavigationTitleText(stringResource(R.string.delivery))
    }

    override val checkoutContent: @Composable (ScrollState) -> Unit = {
        checkoutViewModel.viewState
            .observeAsState()
            .value
            ?.let { viewState ->
                val deliveryAddress = viewState.deliveryAddress
                val cart = viewState.cart
                // Both address and cart are required; if either is null, or no state has been
                // emitted yet, the body renders nothing.
                if (deliveryAddress != null && cart != null) {
                    NavigationTitleText(stringResource(R.string.delivery))

                    val deliverySelection = viewState.deliverySelection
                    val orderToken = checkoutViewModel.orderToken

                    // Saving runs before popBackStack, so the view model already holds the
                    // selection when this screen is removed; loading changes go straight to
                    // setLoadingState.
                    BoltDeliveryOptionsView(
                        config = DeliveryScreenConfig(
                            commands = checkoutViewModel.deliveryScreenCommands,
                            orderToken = orderToken,
                            deliveryAddress = deliveryAddress,
                            cart = cart,
                            preSelectedDeliveryOption = deliverySelection,
                            events = DeliveryScreenEvents(
                                onContinueFromDelivery = { selection, subTotalTax ->
                                    checkoutViewModel.saveDeliveryOptions(selection, subTotalTax)
                                    parentFragmentManager.popBackStack()
                                },
                                onLoadingStateChange = checkoutViewModel::setLoadingState,
                            ),
                        ),
                        viewModelFactoryProvider = this,
                    )
                }
            }
    }

    /**
     * The footer observes the same view state on its own, so the button is not drawn until a first
     * state arrives.
     */
    override val footerContent: @Composable (() -> Unit) = {
        checkoutViewModel.viewState
            .observeAsState()
            .value
            ?.let { viewState ->
                BoltCheckoutBottomButton(
                    stringResource(R.string.save),
                    loading = viewState.loading,
                    onClick = {
                        checkoutViewModel.attemptToUpdateDeliveryOption()
                    },
                )
            }
    }

    companion object {
        fun newInstance() = BoltCheckoutDeliveryOptionsFragment()
    }
}
