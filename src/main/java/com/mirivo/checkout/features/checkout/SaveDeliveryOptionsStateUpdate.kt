/*
 * Applies a chosen delivery option to checkout by reading cart and address from the given view
 * state, fetching tax for that option, rebuilding the cart totals and sending the updated cart to
 * the repository. Everything runs in one coroutine on the view model's scope, with the
 * order-update flow collected inside the tax flow's collector. Loading and Error emissions from
 * either flow only toggle the loading flag through the view model. Success of the order update
 * stores the new state, starts a refresh, may advance the guest steps and then cancels the
 * coroutine. Unlike the state mappers, it returns Unit and acts through the view model.
 */
package com.mirivo.checkout.features.checkout

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.features.delivery.DeliveryOptionInput
import com.mirivo.checkout.features.delivery.DeliverySelection
import com.mirivo.checkout.features.delivery.toDeliveryOption
import com.mirivo.checkout.model.DeliveryOptionUpdateCart
import com.mirivo.checkout.model.InStorePickup
import com.mirivo.checkout.model.InStorePickupShipmentOption
import com.mirivo.checkout.model.ShipmentOption
import com.mirivo.checkout.model.UpdateInStorePickupCart
import com.mirivo.checkout.model.UpdateShipToAddressCart
import com.mirivo.checkout.model.graphql.toAmount
import com.mirivo.checkout.model.graphql.toDeliveryOptionInput
import com.mirivo.checkout.model.toBillingAddress
import com.mirivo.checkout.model.toCartUpdateItem
import com.mirivo.checkout.repository.AsyncResult
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * The view model is held so this update can reach its repository, order token, scope and state
 * setters.
 */
internal class SaveDeliveryOptionsStateUpdate(
    private val deliverySelection: DeliverySelection,
    private val viewModel: BoltCheckoutViewModel,
    private val shouldAdvanceToNextGuestStep: Boolean
) : (BoltCheckoutViewModel.BoltCheckoutViewState) -> Unit {
    override fun invoke(state: BoltCheckoutViewModel.BoltCheckoutViewState) {
        val cart = state.cart
        val deliveryAddress = state.deliveryAddress
        // With no cart or no delivery address nothing is fetched and the loading flag is left
        // untouched.
        if (cart == null || deliveryAddress == null) return

        // Both conversions depend on the same address, so the request input and the priced option
        // describe one selection.
        val deliveryOptionInput = deliverySelection.toDeliveryOptionInput(deliveryAddress)
        val deliveryOption = deliverySelection.toDeliveryOption(deliveryAddress)

        // If either conversion fails the call ends silently, before any network work.
        if (deliveryOptionInput == null || deliveryOption == null) return

        viewModel.viewModelScope.launch {
            viewModel.checkoutRepository
                .fetchTax(token = viewModel.orderToken, deliveryAddress = deliveryAddress, deliveryOptionInput = deliveryOptionInput)
                .collect { taxResult ->
                    when (taxResult) {
                        is AsyncResult.Success -> {
                            // Shipping cost is taken from the selected option, and an in-store
                            // pickup reads it from its cart shipment.
                            val newShippingAmount = cart.shippingAmount.copy(
                                amount = when (deliveryOption) {
                                    is ShipmentOption -> deliveryOption.cost
                                    is InStorePickupShipmentOption -> deliveryOption.cost
                                    is InStorePickup -> deliveryOption.cartShipment.cost
                                }
                            )
                            // Total is recomputed locally as subtotal plus fetched tax plus new
                            // shipping, for example 50 + 4 + 6 = 60; the tax amount is stored on
                            // the cart as well.
                            val newCart = cart.copy(
                                totalAmount = cart.totalAmount.copy(
                                    amount =
                                    cart.subtotalAmount.amount +
                                            taxResult.value.toAmount().amount +
                                            newShippingAmount.amount
                                ),
                                taxAmount = taxResult.value.toAmount(),
                                shippingAmount = newShippingAmount
                            )

                            // Request type follows the input kind: Shipping builds a
                            // ship-to-address update, while InStorePickup and ShipToStore both
                            // build a pickup update. Each list holds the option only when it has
                            // the matching type, otherwise it is empty.
                            val deliveryOptionUpdateCart: DeliveryOptionUpdateCart = when (deliveryOptionInput) {
                                is DeliveryOptionInput.Shipping ->
                                    UpdateShipToAddressCart(
                                        totalAmount = newCart.totalAmount.amount,
                                        taxAmount = newCart.taxAmount.amount,
                                        items = newCart.items.map { it.toCartUpdateItem() },
                                        shipmentOptions = deliveryOption
                                            .let { if (it is ShipmentOption) listOf(it) else emptyList() },
                                        billingAddress = deliveryAddress.toBillingAddress(state.profile)
                                    )
                                is DeliveryOptionInput.InStorePickup ->
                                    UpdateInStorePickupCart(
                                        totalAmount = newCart.totalAmount.amount,
                                        taxAmount = newCart.taxAmount.amount,
                                        items = newCart.items.map { it.toCartUpdateItem() },
                                        pickupOptions = deliveryOption
                                            .let { if (it is InStorePickup) listOf(it) else emptyList() },
                                        billingAddress = deliveryAddress.toBillingAddress(state.profile)
                                    )
                                is DeliveryOptionInput.ShipToStore ->
                                    UpdateInStorePickupCart(
                                        totalAmount = newCart.totalAmount.amount,
                                        taxAmount = newCart.taxAmount.amount,
                                        items = newCart.items.map { it.toCartUpdateItem() },
                                        pickupOptions = deliveryOption
                                            .let { if (it is InStorePickup) listOf(it) else emptyList() },
                                        billingAddress = deliveryAddress.toBillingAddress(state.profile)
                                    )
                            }

                            // This collection is nested in the tax collector, so a new tax
                            // emission would start another order update.
                            viewModel.checkoutRepository
                                .updateDeliveryOption(viewModel.orderToken, deliveryOptionUpdateCart)
                                .collect { updateOrderResult ->
                                    when (updateOrderResult) {
                                        is AsyncResult.Error -> {
                                            // A failed update only clears the loading flag; the
                                            // new totals are not stored in state.
                                            viewModel.setLoadingState(false)
                                        }
                                        AsyncResult.Loading -> {
                                            viewModel.setLoadingState(true)
                                        }
                                        is AsyncResult.Success -> {
                                            // The success state is built from the update result
                                            // and the original selection, not from the locally
                                            // computed cart.
                                            viewModel.setState(
                                                saveDeliveryOptionsSuccessState(
                                                    updateOrderResult,
                                                    deliverySelection
                                                )
                                            )
                                            // The refresh gets its own child of viewModelScope, so
                                            // cancelling the job below does not stop it.
                                            viewModel.viewModelScope.launch {
                                                saveDeliveryOptionsRefresh(viewModel)
                                            }
                                            // Advancing happens before loading is cleared, so the
                                            // next guest step is set while loading is still true.
                                            if (shouldAdvanceToNextGuestStep) {
                                                viewModel.advanceToGuestCheckoutNextStep()
                                            }
                                            // The cancel below targets the outer launch job, which
                                            // ends both collectors, including the tax flow.
                                            viewModel.setLoadingState(false)
                                            // Stop collecting once the order update has succeeded
                                            this@launch.coroutineContext.job.cancel()
                                        }
                                    }
                                }
                        }
                        is AsyncResult.Error -> {
                            // A tax failure clears loading and skips the order update entirely.
                            viewModel.setLoadingState(false)
                        }
                        AsyncResult.Loading -> {
                            viewModel.setLoadingState(true)
                        }
                    }
                }
        }
    }
}
