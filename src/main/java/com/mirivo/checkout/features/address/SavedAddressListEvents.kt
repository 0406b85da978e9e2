/*
 * Groups four callback functions into one value that carries them to the saved-address list.
 */
package com.mirivo.checkout.features.address

import com.mirivo.checkout.model.BoltUserAddress

/**
 * As a data class, two instances are equal only when every lambda field is equal.
 */
internal data class SavedAddressListEvents(
    val onAddressSelected: (BoltUserAddress) -> Unit,
    val openBottomSheet: (SavedAddressListBottomSheet) -> Unit,
    val onLoadingStateChange: (Boolean) -> Unit,
    val onAddNewAddress: () -> Unit,
)
