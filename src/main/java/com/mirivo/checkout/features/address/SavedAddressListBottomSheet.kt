package com.mirivo.checkout.features.address

import com.mirivo.checkout.features.checkout.BottomSheetType
import com.mirivo.checkout.model.BoltUserAddress

/**
 * Bottom sheet type for the saved address list, holding the given address.
 */
internal data class SavedAddressListBottomSheet(
    val address: BoltUserAddress
) : BottomSheetType
