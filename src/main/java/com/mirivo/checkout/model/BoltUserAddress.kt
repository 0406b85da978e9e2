package com.mirivo.checkout.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BoltUserAddress(
	val id: String? = "",
	val country: String,
	@SerializedName("country_code") val countryCode: String,
	@SerializedName("email_address") val email: String? = null,
	@SerializedName("first_name") val firstName: String,
	@SerializedName("last_name") val lastName: String,
	val locality: String,
	@SerializedName("postal_code") val postalCode: String,
	val region: String,
	@SerializedName("street_address1") val streetAddressOne: String,
	@SerializedName("street_address2") val streetAddressTwo: String? = null,
	@SerializedName("phone_number") val phone: String? = null,
	val company: String? = null,
	@SerializedName("default") val isDefaultAddress: Boolean = false
) : Parcelable
