/*
 * Holds a checkout address record that can be passed between Android components as a Parcelable
 * and read from or written to JSON by both kotlinx.serialization and Gson. Snake_case wire names
 * are mapped onto camelCase properties.
 */
package com.mirivo.checkout.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class BoltUserAddress(
	val id: String? = "",
	val country: String,
	@SerialName("country_code") @SerializedName("country_code") val countryCode: String,
	@SerialName("email_address") @SerializedName("email_address") val email: String? = null,
	@SerialName("first_name") @SerializedName("first_name") val firstName: String,
	@SerialName("last_name") @SerializedName("last_name") val lastName: String,
	val locality: String,
	@SerialName("postal_code") @SerializedName("postal_code") val postalCode: String,
	val region: String,
	@SerialName("street_address1") @SerializedName("street_address1") val streetAddressOne: String,
	@SerialName("street_address2") @SerializedName("street_address2") val streetAddressTwo: String? = null,
	@SerialName("phone_number") @SerializedName("phone_number") val phone: String? = null,
	val company: String? = null,
	@SerialName("default") @SerializedName("default") val isDefaultAddress: Boolean = false,
	val name: String? = null,
	val priority: String? = null
) : Parcelable
