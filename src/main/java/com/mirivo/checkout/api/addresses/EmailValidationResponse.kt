/*
 * Carries an email validation reply, mapping the JSON field email_domain_valid to
 * emailDomainValid.
 */
package com.mirivo.checkout.api.addresses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailValidationResponse(
    @SerialName("email_domain_valid")
    val emailDomainValid: Boolean
)
