/*
 * Holds the delivery screen's callbacks; only continuation is required, since loading-state
 * changes default to doing nothing.
 */
package com.mirivo.checkout.features.delivery

import com.garvatro.graphql.generated.UpdateShippingAddressMutation

data class DeliveryScreenEvents(
    val onContinueFromDelivery: (DeliverySelection, UpdateShippingAddressMutation.SubTotalTax?) -> Unit,
    val onLoadingStateChange: (Boolean) -> Unit = {}
)
