package com.mirivo.checkout.api.addresses

// Unknown status strings are treated as undeliverable.
internal fun String.toAddressDeliverableStatus() =
    AddressDeliverableStatus.values().find { it.value == this } ?: AddressDeliverableStatus.UNDELIVERABLE
