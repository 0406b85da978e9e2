/*
 * Holds two account flags that serialize to snake_case JSON keys.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * membershipOptIn has no default, so decoding fails when it is absent.
 */
@Serializable
internal data class AccountMembershipOptions(
    @SerialName("membership_opt_in")
    val membershipOptIn: Boolean,
    @SerialName("save_verified_device")
    val saveVerifiedDevice: Boolean = false,
)
