/*
 * Holds a shopper's identity and contact details as a Parcelable value. Only id is required; the
 * other four fields may be null.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltConsumerView(
    val id: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
) : Parcelable {
    /**
     * Reads the five strings in the same order writeToParcel writes them. A null id read back
     * becomes an empty string rather than failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltConsumerView> {
        override fun createFromParcel(parcel: Parcel): BoltConsumerView {
            return BoltConsumerView(parcel)
        }

        override fun newArray(size: Int): Array<BoltConsumerView?> {
            return arrayOfNulls(size)
        }
    }
}
