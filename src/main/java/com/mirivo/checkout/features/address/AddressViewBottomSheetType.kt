/*
 * Sheet types for the address screen: a country picker with no data, and a verification sheet
 * holding the verified and user-entered addresses.
 */
package com.mirivo.checkout.features.address

import com.mirivo.checkout.features.checkout.BottomSheetType
import com.mirivo.checkout.model.BoltUserAddress

internal sealed class AddressViewBottomSheetType : BottomSheetType {
    object Country : AddressViewBottomSheetType()

    data class AddressVerification(
        val verifiedAddress: BoltUserAddress,
        val inputtedAddress: BoltUserAddress,
    ) : AddressViewBottomSheetType()
}
