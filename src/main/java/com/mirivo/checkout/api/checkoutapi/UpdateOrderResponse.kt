/*
 * Models a reply to an order update, which may carry a cart, a token, dynamic content and an apm
 * order.
 */
package com.mirivo.checkout.api.checkoutapi

import com.mirivo.checkout.model.Cart
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a reply that leaves out any key still decodes.
 */
@Serializable
internal data class UpdateOrderResponse(
    val cart: Cart? = null,
    val token: String? = null,
    @SerialName ("dynamic_content")val dynamicContent: DynamicContent? = null,
    @SerialName ("apm_order")val apmOrder: ApmOrder? = null
)
