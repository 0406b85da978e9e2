package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.features.delivery.DeliverySelection
import com.mirivo.checkout.model.Cart
import com.garvatro.graphql.generated.UpdateShippingAddressMutation

/**
 * Loading is switched on before the update; on failure handleDeliveryUpdateError switches it off.
 * On success notifyShippingOptionsAndAdvance tells the host and advances the step.
 */
internal suspend fun BoltCheckoutViewModel.saveDeliveryOptionsUpdate(
    currentCart: Cart,
    state: BoltCheckoutViewModel.BoltCheckoutViewState,
    deliverySelection: DeliverySelection,
    subTotalTax: UpdateShippingAddressMutation.SubTotalTax?,
    shouldAdvanceToNextGuestStep: Boolean,
) {
    setLoadingState(true)
    computeAndUpdateDelivery(
        currentCart = currentCart,
        deliveryAddress = state.deliveryAddress!!,
        deliverySelection = deliverySelection,
        subTotalTax = subTotalTax,
        consumer = state.consumer,
        onSuccess = { notifyShippingOptionsAndAdvance(this, shouldAdvanceToNextGuestStep) },
        onError = this::handleDeliveryUpdateError,
    )
}
