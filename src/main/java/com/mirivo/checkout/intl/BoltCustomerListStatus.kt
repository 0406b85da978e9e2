package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * Whether the customer is on the merchant's auto-approve list or block list.
 */
data class BoltCustomerListStatus(
    val autoApproved: Boolean,
    val blockListed: Boolean
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (autoApproved) 1 else 0)
        parcel.writeByte(if (blockListed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCustomerListStatus> {
        override fun createFromParcel(parcel: Parcel): BoltCustomerListStatus {
            return BoltCustomerListStatus(parcel)
        }

        override fun newArray(size: Int): Array<BoltCustomerListStatus?> {
            return arrayOfNulls(size)
        }
    }
}
