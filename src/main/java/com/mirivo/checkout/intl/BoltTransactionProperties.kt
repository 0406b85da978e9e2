/*
 * Stores two optional result strings, avsResult and cvvResult, and writes them into a Parcel so
 * the object can be passed between Android components. CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltTransactionProperties(
    val avsResult: String?,
    val cvvResult: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    /**
     * avsResult is written first and cvvResult second, and the constructor reads them in that
     * order. A null value comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avsResult)
        parcel.writeString(cvvResult)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltTransactionProperties> {
        override fun createFromParcel(parcel: Parcel): BoltTransactionProperties {
            return BoltTransactionProperties(parcel)
        }

        override fun newArray(size: Int): Array<BoltTransactionProperties?> {
            return arrayOfNulls(size)
        }
    }
}
