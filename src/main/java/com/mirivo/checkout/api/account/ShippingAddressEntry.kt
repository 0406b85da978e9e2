package com.mirivo.checkout.api.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row in the shipping-address book (an element of `shipping_addresses`).
 * `listing_status` is parsed into an [AddressListingStatus].
 */
@Serializable
data class ShippingAddressEntry(
    @SerialName("address_id")
    val addressId: String = "",
    val address: ShippingAddress,
    @SerialName("listing_status")
    val listingStatus: String = ""
) {
    /**
     * Getter with no backing field, so it is never serialized and is re-derived from listingStatus
     * on every read.
     */
    val status: AddressListingStatus get() = AddressListingStatus.fromValue(listingStatus)
    val isPrimary: Boolean get() = status == AddressListingStatus.PRIMARY
}
