package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * An amount in the currency's smallest unit (cents for USD), its ISO currency code and display symbol.
 */
data class BoltAmountView(
    val amount: Long,
    val currency: String,
    val currencySymbol: String
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(amount)
        parcel.writeString(currency)
        parcel.writeString(currencySymbol)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltAmountView> {
        override fun createFromParcel(parcel: Parcel): BoltAmountView {
            return BoltAmountView(parcel)
        }

        override fun newArray(size: Int): Array<BoltAmountView?> {
            return arrayOfNulls(size)
        }
    }
}
