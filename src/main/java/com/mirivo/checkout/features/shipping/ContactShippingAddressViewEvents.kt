/*
 * Groups the callbacks the contact shipping address view calls; the validation-success and
 * bottom-sheet handlers must be supplied, while the loading-state and account-exists handlers
 * default to no-ops that ignore their arguments.
 */
package com.mirivo.checkout.features.shipping

import com.mirivo.checkout.api.auth.LoginMethod
import com.mirivo.checkout.features.checkout.BottomSheetType
import com.mirivo.checkout.model.BoltUserAddress

data class ContactShippingAddressViewEvents(
    val onAddressValidationSuccess: (BoltUserAddress) -> Unit,
    val openBottomSheet: (BottomSheetType) -> Unit,
    val onLoadingStateChange: (Boolean) -> Unit = {},
    val onAccountExists: (email: String, loginMethod: LoginMethod, maskedIdentifier: String?) -> Unit = { _, _, _ -> },
)
