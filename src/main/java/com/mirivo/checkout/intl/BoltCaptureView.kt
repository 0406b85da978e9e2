package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * One capture of a transaction with its status and captured amount.
 */
data class BoltCaptureView(
    val status: String,
    val amount: BoltAmountView
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable(BoltAmountView::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeParcelable(amount, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCaptureView> {
        override fun createFromParcel(parcel: Parcel): BoltCaptureView {
            return BoltCaptureView(parcel)
        }

        override fun newArray(size: Int): Array<BoltCaptureView?> {
            return arrayOfNulls(size)
        }
    }
}
