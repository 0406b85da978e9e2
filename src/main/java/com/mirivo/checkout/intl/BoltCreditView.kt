package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * Credit (refund) of a transaction, by status.
 */
data class BoltCreditView(
    val status: String
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCreditView> {
        override fun createFromParcel(parcel: Parcel): BoltCreditView {
            return BoltCreditView(parcel)
        }

        override fun newArray(size: Int): Array<BoltCreditView?> {
            return arrayOfNulls(size)
        }
    }
}
