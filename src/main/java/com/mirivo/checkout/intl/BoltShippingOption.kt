/*
 * Packs a shipping option result into a Parcel and rebuilds it: a validity flag, an optional
 * shipment view and an optional error text. The secondary constructor reads the fields back in the
 * same order that writeToParcel writes them.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltShippingOption(
    val valid: Boolean,
    val value: BoltCartShipmentView?,
    val error: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(BoltCartShipmentView::class.java.classLoader),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // True is stored as byte 1 and false as byte 0, and the reading side maps any nonzero byte
        // back to true.
        parcel.writeByte(if (valid) 1 else 0)
        parcel.writeParcelable(value, flags)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltShippingOption> {
        override fun createFromParcel(parcel: Parcel): BoltShippingOption {
            return BoltShippingOption(parcel)
        }

        override fun newArray(size: Int): Array<BoltShippingOption?> {
            return arrayOfNulls(size)
        }
    }
}
