/*
 * Models the authorize request body for kotlinx.serialization, where each camelCase property is
 * written under the snake_case JSON key named by its SerialName.
 */
package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is non-null and has no default, so callers must supply all six, and each key appears
 * in the encoded JSON.
 */
@Serializable
internal data class AuthorizeRequest(
    @SerialName("user_identity")
    val userIdentity: UserIdentity,
    @SerialName("user_identifier")
    val userIdentifier: UserIdentifier,
    @SerialName("order_token")
    val orderToken: String,
    @SerialName("credit_card")
    val creditCard: CreditCardInput,
    @SerialName("save_verified_device")
    val saveVerifiedDevice: Boolean,
    @SerialName("account_membership_options")
    val accountMembershipOptions: AccountMembershipOptions
)
