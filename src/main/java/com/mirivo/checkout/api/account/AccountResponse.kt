/*
 * Holds parsed account data: a profile, shipping addresses and saved payment cards.
 */
package com.mirivo.checkout.api.account

import com.mirivo.checkout.model.BoltUserAddress
import com.google.gson.annotations.SerializedName

/**
 * Gson fills the two lists from the JSON keys addresses and payment_methods.
 */
data class AccountResponse(
    val profile: Profile,
    @SerializedName("addresses")
    val shippingAddresses: List<BoltUserAddress>,
    @SerializedName("payment_methods")
    val paymentMethods: List<BoltAccountCreditCard>
)
