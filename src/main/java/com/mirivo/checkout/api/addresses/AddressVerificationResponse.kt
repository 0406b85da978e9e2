/*
 * Deserializes the verification reply: the raw result string, a corrected flag, the verified
 * address, and a PO box flag that reads false when its key is absent.
 */
package com.mirivo.checkout.api.addresses

import com.mirivo.checkout.model.BoltUserAddress

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AddressVerificationResponse(
    @SerialName("address_verification_result")
    val result: String,
    @SerialName("corrected")
    val corrected: Boolean,
    @SerialName("disable_for_po_box")
    val disableForPoBox: Boolean = false,
    @SerialName("verified_address")
    val verifiedAddress: BoltUserAddress,
) {
    /**
     * Parsed from result through fromValue on every access; with no backing field, it is not
     * serialized.
     */
    val verificationResult: AddressVerificationResult
        get() = AddressVerificationResult.fromValue(result)
}
