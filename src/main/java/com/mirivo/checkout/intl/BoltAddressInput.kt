/*
 * Carries an address across Android Parcel boundaries. writeToParcel writes its twelve fields as
 * strings in declaration order, and the secondary constructor, called by CREATOR, reads them back
 * in the same order. Absent optional fields are written as null and read back as null. A null read
 * for a required field becomes an empty string.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * A shipping or billing address of a transaction.
 */
data class BoltAddressInput(
    val firstName: String,
    val lastName: String,
    val company: String?,
    val streetAddress1: String,
    val streetAddress2: String?,
    val locality: String,
    val region: String,
    val postalCode: String,
    val countryCode: String,
    val country: String?,
    val phone: String?,
    val email: String?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The write order must match the Parcel constructor's read order field for field; moving one
     * line shifts every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(company)
        parcel.writeString(streetAddress1)
        parcel.writeString(streetAddress2)
        parcel.writeString(locality)
        parcel.writeString(region)
        parcel.writeString(postalCode)
        parcel.writeString(countryCode)
        parcel.writeString(country)
        parcel.writeString(phone)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the name CREATOR to rebuild a Parcelable, so the companion must keep that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<BoltAddressInput> {
        override fun createFromParcel(parcel: Parcel): BoltAddressInput {
            return BoltAddressInput(parcel)
        }

        override fun newArray(size: Int): Array<BoltAddressInput?> {
            return arrayOfNulls(size)
        }
    }
}
