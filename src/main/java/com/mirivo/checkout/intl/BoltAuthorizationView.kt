package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * Authorization of a transaction: its status ("succeeded" on success) and the reason given by the processor.
 */
data class BoltAuthorizationView(
    val status: String,
    val reason: String
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltAuthorizationView> {
        override fun createFromParcel(parcel: Parcel): BoltAuthorizationView {
            return BoltAuthorizationView(parcel)
        }

        override fun newArray(size: Int): Array<BoltAuthorizationView?> {
            return arrayOfNulls(size)
        }
    }
}
