/*
 * Holds optional customer contact and address hints, each defaulting to null so callers fill in
 * only the fields they know.
 */
package com.mirivo.checkout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from the constructor properties, so an added field must
 * be a constructor val of a type it can parcel.
 */
@Parcelize
data class BoltMerchantHints(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val country: String? = null,
    val companyName: String? = null
) : Parcelable
