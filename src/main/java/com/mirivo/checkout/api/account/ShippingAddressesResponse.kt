package com.mirivo.checkout.api.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Response holding the list of shipping addresses. */
@Serializable
data class ShippingAddressesResponse(
    @SerialName("shipping_addresses")
    val shippingAddresses: List<ShippingAddressEntry> = emptyList()
)
