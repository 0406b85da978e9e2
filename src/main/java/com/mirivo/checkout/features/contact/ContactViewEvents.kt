/*
 * Callbacks that report contact validation, an existing account, bottom-sheet requests and
 * loading; onLoadingStateChange does nothing by default.
 */
package com.mirivo.checkout.features.contact

import com.mirivo.checkout.api.auth.LoginMethod

data class ContactViewEvents(
    val onValidationSuccess: (String, String) -> Unit,
    val onValidationFail: () -> Unit,
    val onAccountExist: (String, LoginMethod, String?) -> Unit,
    val openBottomSheet: (ContactViewBottomSheetType) -> Unit,
    val onLoadingStateChange: (Boolean) -> Unit = {},
)
