package com.mirivo.checkout.api.checkoutapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for authorizing with a saved card credit_card reference.
 */
@Serializable
internal data class AuthorizeSavedCardRequest(
    @SerialName("user_identity")
    val userIdentity: UserIdentity,
    @SerialName("user_identifier")
    val userIdentifier: SavedCardUserIdentifier,
    @SerialName("order_token")
    val orderToken: String,
    @SerialName("credit_card")
    val creditCard: SavedCardRef,
    val srs: SrsData = SrsData(),
    @SerialName("enable_order_notifications")
    val enableOrderNotifications: Boolean = false,
    @SerialName("custom_field_responses")
    val customFieldResponses: List<String> = emptyList(),
    @SerialName("gift_options")
    val giftOptions: GiftOptions = GiftOptions(),
    @SerialName("should_update_identity")
    val shouldUpdateIdentity: Boolean = false,
    @SerialName("save_verified_device")
    val saveVerifiedDevice: Boolean = true,
    @SerialName("should_replace_account")
    val shouldReplaceAccount: Boolean = false,
    @SerialName("tracking_events")
    val trackingEvents: List<String> = emptyList(),
    val channel: String = "browser",
)
