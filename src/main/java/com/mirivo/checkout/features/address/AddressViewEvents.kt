/*
 * Groups the callbacks for address validation results, bottom-sheet requests and loading-state
 * changes into one value.
 */
package com.mirivo.checkout.features.address

import com.mirivo.checkout.model.BoltUserAddress

/**
 * Every callback except openBottomSheet defaults to a no-op, so callers only have to supply that
 * one.
 */
internal data class AddressViewEvents(
    val onAddressValidationSuccess: (BoltUserAddress) -> Unit = {},
    val onAddressValidationFailed: () -> Unit = {},
    val openBottomSheet: (AddressViewBottomSheetType) -> Unit,
    val onLoadingStateChange: (Boolean) -> Unit = {}
)
