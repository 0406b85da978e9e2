/*
 * Holds the tokens and scopes of a login reply, which Gson reads from JSON.
 */
package com.mirivo.checkout.api.account

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the snake_case keys; scope needs none because its key already matches.
 */
data class LoginResponse(
    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("refresh_token")
    val refreshToken: String,

    @SerializedName("refresh_token_scope")
    val refreshTokenScope: String,

    val scope: String,

    @SerializedName("token_type")
    val tokenType: String,
)
