/*
 * Drives the delivery step of checkout. fetchShippingOptions sends the delivery address and cart
 * to CheckoutRepository, collects the AsyncResult stream it returns and folds each result into a
 * DeliveryViewState. That state holds the offered ship-to-address and ship-to-store options, the
 * chosen option, the subtotal tax, any error and a loading flag. One-off events go out separately
 * through a channel exposed as viewEffectFlow: a loading change on each transition, and the
 * current selection with its tax when onContinue is called. The user's choice is stored by
 * updateSelectedDeliveryOption, and onContinue reads whatever state is current, so it is meant to
 * follow a successful fetch.
 */
package com.mirivo.checkout.features.delivery

import androidx.lifecycle.viewModelScope
import com.mirivo.checkout.base.viewmodel.BoltLiveDataStateViewModel
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.model.Cart
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.CheckoutRepository
import com.garvatro.graphql.generated.UpdateShippingAddressMutation.ShipToStoreOption
import com.garvatro.graphql.generated.UpdateShippingAddressMutation.ShippingOption
import com.garvatro.graphql.generated.UpdateShippingAddressMutation.SubTotalTax
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class DeliveryViewModel(
    private val checkoutRepository: CheckoutRepository,
) : BoltLiveDataStateViewModel<DeliveryViewModel.DeliveryViewState>(DeliveryViewModel.DeliveryViewState()) {

    /**
     * Channel() with no capacity is a rendezvous channel, so each send suspends its launched
     * coroutine until a collector of viewEffectFlow takes the effect, and receiveAsFlow hands each
     * effect to just one collector.
     */
    private val viewEffectChannel = Channel<ViewEffect>()
    val viewEffectFlow = viewEffectChannel.receiveAsFlow()

    /**
     * Emits the selection and subtotal tax held in state at the moment of the call; before any
     * successful fetch these are DeliverySelection.None and null.
     */
    fun onContinue() {
        withState {
            viewModelScope.launch {
                viewEffectChannel.send(
                    ViewEffect.DeliveryOptionSelected(
                        deliverySelection = it.deliverySelection,
                        subTotalTax = it.subTotalTax
                    )
                )
            }
        }
    }

    fun fetchShippingOptions(
        orderToken: String,
        deliveryAddress: BoltUserAddress,
        preSelectedDeliveryOption: DeliverySelection,
        cart: Cart
    ) {
        // Each call launches a new collection, so results from an earlier call that is still
        // running also write into the same state.
        viewModelScope.launch {
            checkoutRepository.updateShippingAddress(
                orderToken = orderToken,
                firstName = deliveryAddress.firstName,
                lastName = deliveryAddress.lastName,
                phone = deliveryAddress.phone,
                email = deliveryAddress.email,
                streetAddress1 = deliveryAddress.streetAddressOne,
                streetAddress2 = deliveryAddress.streetAddressTwo,
                locality = deliveryAddress.locality,
                region = deliveryAddress.region,
                postalCode = deliveryAddress.postalCode,
                countryCode = deliveryAddress.countryCode,
                country = deliveryAddress.country,
                company = deliveryAddress.company,
                cart = cart
            ).collect { updateShippingAddressResult ->
                when (updateShippingAddressResult) {
                    is AsyncResult.Error -> {
                        // On error the previous option lists and selection stay in state; only the
                        // error message is set.
                        setLoadingState(false)
                        setState {
                            copy(fetchShippingOptionsError = updateShippingAddressResult.errorMsg)
                        }
                    }

                    AsyncResult.Loading -> {
                        setLoadingState(true)
                    }

                    is AsyncResult.Success -> {
                        setLoadingState(false)

                        val shippingOptions: List<ShippingOption> =
                            updateShippingAddressResult.value.shippingOptions
                        val shipToStoreOptions: List<ShipToStoreOption> =
                            updateShippingAddressResult.value.shipToStoreOptions

                        // Keep the pre-selected option while it is still offered, otherwise fall back to the first available one.
                        val deliverySelection = when {
                            // For example, a pre-selected ship-to-address option A with returned
                            // shippingOptions [B, C] matches neither helper, so the next branch
                            // picks B. If shippingOptions were empty and the store options were
                            // [S], S would be chosen, and if both lists were empty the result is
                            // None.
                            preSelectedDeliveryOption != DeliverySelection.None &&
                                    (hasTheSelectedShipToAddressOption(
                                        shippingOptions,
                                        preSelectedDeliveryOption
                                    ) || hasTheSelectedShipToStoreOption(
                                        shipToStoreOptions,
                                        preSelectedDeliveryOption
                                    )) -> {
                                preSelectedDeliveryOption
                            }

                            shippingOptions.isNotEmpty() -> DeliverySelection.SelectedShipToAddressOption(
                                shippingOptions.first()
                            )

                            shipToStoreOptions.isNotEmpty() -> DeliverySelection.SelectedShipToStoreOption(
                                shipToStoreOptions.first()
                            )

                            else -> DeliverySelection.None
                        }

                        // A success replaces both lists, the selection and the tax together, and
                        // clears any earlier error.
                        setState {
                            copy(
                                shippingOptions = shippingOptions,
                                shipToStoreOptions = shipToStoreOptions,
                                deliverySelection = deliverySelection,
                                subTotalTax = updateShippingAddressResult.value.subTotalTax,
                                fetchShippingOptionsError = null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Loading is reported twice, as isLoading in state and as a LoadingStateChange effect; the
     * send runs in its own coroutine so the caller is not suspended.
     */
    private fun setLoadingState(isLoading: Boolean) {
        setState { copy(isLoading = isLoading) }
        viewModelScope.launch {
            viewEffectChannel.send(ViewEffect.LoadingStateChange(isLoading))
        }
    }

    /**
     * True only if the selection is the ship-to-address variant and its value is found by
     * contains, which compares by equals.
     */
    private fun hasTheSelectedShipToAddressOption(
        shippingOptions: List<ShippingOption>,
        deliverySelection: DeliverySelection
    ): Boolean =
        shippingOptions.isNotEmpty() && (deliverySelection is DeliverySelection.SelectedShipToAddressOption &&
                shippingOptions.contains(deliverySelection.value))

    /**
     * Same check as above, but for the ship-to-store variant against the store options.
     */
    private fun hasTheSelectedShipToStoreOption(
        shipToStoreOptions: List<ShipToStoreOption>,
        deliverySelection: DeliverySelection
    ): Boolean =
        shipToStoreOptions.isNotEmpty() && (deliverySelection is DeliverySelection.SelectedShipToStoreOption &&
                shipToStoreOptions.contains(deliverySelection.value))

    /**
     * The selection is stored as given, without checking it against the offered lists.
     */
    fun updateSelectedDeliveryOption(deliverySelection: DeliverySelection) {
        setState { copy(deliverySelection = deliverySelection) }
    }

    data class DeliveryViewState(
        val shippingOptions: List<ShippingOption> = emptyList(),
        val shipToStoreOptions: List<ShipToStoreOption> = emptyList(),
        val deliverySelection: DeliverySelection = DeliverySelection.None,
        val subTotalTax: SubTotalTax? = null,
        val fetchShippingOptionsError: String? = null,
        val isLoading: Boolean = false
    )

    sealed class ViewEffect {
        data class DeliveryOptionSelected(
            val deliverySelection: DeliverySelection = DeliverySelection.None,
            val subTotalTax: SubTotalTax? = null
        ) : ViewEffect()

        data class LoadingStateChange(val isLoading: Boolean) : ViewEffect()
    }
}
