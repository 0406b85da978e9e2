/*
 * Describes a serializable request body that pairs a cart with its parent order token; payment,
 * note and external data have defaults and may be omitted.
 */
package com.mirivo.checkout.api.checkoutapi

import com.mirivo.checkout.model.UpdateShipToAddressCart
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps three properties to snake_case keys such as parent_order_token, while cart and
 * payment keep their property names.
 */
@Serializable
internal data class UpdateDeliveryOption(
    val cart: UpdateShipToAddressCart,
    @SerialName("parent_order_token") val orderToken: String,
    val payment: Payment = Payment(),
    @SerialName("user_note") val userNote: String = "",
    @SerialName("external_data") val externalData: String? = null,
)
