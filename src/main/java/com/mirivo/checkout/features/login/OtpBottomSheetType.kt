/*
 * Bottom sheet variants for one-time-code login; OtpEntry carries the identifier, a login method
 * defaulting to EMAIL and an optional masked identifier.
 */
package com.mirivo.checkout.features.login

import com.mirivo.checkout.api.auth.LoginMethod
import com.mirivo.checkout.features.checkout.BottomSheetType

sealed class OtpBottomSheetType : BottomSheetType {

    data class OtpEntry(
        val identifier: String,
        val loginMethod: LoginMethod = LoginMethod.EMAIL,
        val maskedIdentifier: String? = null
    ) : OtpBottomSheetType()
}
