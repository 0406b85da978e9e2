/*
 * Wraps a split's amount and type string so it can travel in an Android Parcel, writing the amount
 * before the type and reading them back in that order.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltTransactionSplitView(
    val amount: BoltAmountView,
    val type: String
) : Parcelable {
    /**
     * Reads in writeToParcel's order; a null amount throws at !!, while a null type becomes an
     * empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BoltAmountView::class.java.classLoader)!!,
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(amount, flags)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltTransactionSplitView> {
        override fun createFromParcel(parcel: Parcel): BoltTransactionSplitView {
            return BoltTransactionSplitView(parcel)
        }

        override fun newArray(size: Int): Array<BoltTransactionSplitView?> {
            return arrayOfNulls(size)
        }
    }


}
