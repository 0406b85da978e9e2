/*
 * Carries a Gson-parsed flag telling whether an account already exists.
 */
package com.mirivo.checkout.api.account

import com.google.gson.annotations.SerializedName

data class AccountExistsResponse(
    @SerializedName("has_bolt_account")
    val exists: Boolean
)
