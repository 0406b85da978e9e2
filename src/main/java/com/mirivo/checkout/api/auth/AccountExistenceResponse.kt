/*
 * Models the backend's answer to an account existence check; every field has a default, so missing
 * keys decode to null or false, and computed properties derive OTP eligibility and a masked
 * identifier from them.
 */
package com.mirivo.checkout.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response for an account existence check.
 */
@Serializable
data class AccountExistenceResponse(
    @SerialName("authentication_methods")
    val authenticationMethods: AuthenticationMethods? = null,
    @SerialName("can_create_account")
    val canCreateAccount: Boolean = false,
    @SerialName("can_login")
    val canLogin: Boolean = false,
    @SerialName("can_replace_account")
    val canReplaceAccount: Boolean = false,
    @SerialName("login_method")
    val loginMethod: String? = null,
    /** Raw status string as returned by the backend. */
    @SerialName("platform_account_status")
    val platformAccountStatus: String? = null,
    @SerialName("email_verified")
    val emailVerified: Boolean = false,
    @SerialName("email_verification_required")
    val emailVerificationRequired: Boolean = false
) {
    /**
     * True only when login is allowed and email or phone permits OTP; any null along either chain
     * compares unequal to true, so it counts as not allowed.
     */
    val canLoginWithOtp: Boolean
        get() = canLogin && (
            authenticationMethods?.emailAuthentication?.isOtpAllowed == true ||
                authenticationMethods?.phoneAuthentication?.isOtpAllowed == true
            )

    /**
     * Recomputed on each access from the raw loginMethod string.
     */
    val preferredLoginMethod: LoginMethod get() = LoginMethod.fromValue(loginMethod)

    /**
     * Phone shows stored last four digits after three asterisks, e.g. 1234 becomes ***1234; every
     * other method uses the masked email; null when that source is absent.
     */
    val maskedOtpIdentifier: String? get() = when (preferredLoginMethod) {
        LoginMethod.PHONE -> authenticationMethods?.phoneAuthentication?.lastFourDigits?.let { "***$it" }
        else -> authenticationMethods?.emailAuthentication?.maskedEmail
    }
}
