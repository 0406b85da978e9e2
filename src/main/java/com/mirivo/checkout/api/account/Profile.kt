/*
 * Holds profile details that Gson reads from JSON.
 */
package com.mirivo.checkout.api.account

import com.google.gson.annotations.SerializedName

/**
 * The JSON key phone fills phoneNumber; name and email keep their own keys.
 */
data class Profile(
    val name: String,

    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("last_name")
    val lastName: String,

    val email: String,

    @SerializedName("phone")
    val phoneNumber: String,
)
