package com.mirivo.checkout.model

/**
 * User information for the Bolt checkout.
 *
 * @property firstName The user's first name
 * @property lastName The user's last name
 * @property email The user's email
 * @property phoneNumber The user's phone number
 * @property shouldCreateBoltAccount Whether to create a bolt account.
 */
data class BoltCheckoutUserInfo(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
    val shouldCreateBoltAccount: Boolean = true,
)
