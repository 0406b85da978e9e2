/*
 * Carries a cart item property's name and value across Android Parcels; the parcel constructor,
 * reached through CREATOR, reads both strings in the order writeToParcel wrote them.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltCartItemProperty(
    val name: String?,
    val value: String?
) : Parcelable {
    internal constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Swapping these two writes would swap name and value on read, because only their order
        // tells the fields apart.
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCartItemProperty> {
        override fun createFromParcel(parcel: Parcel): BoltCartItemProperty {
            return BoltCartItemProperty(parcel)
        }

        override fun newArray(size: Int): Array<BoltCartItemProperty?> {
            return arrayOfNulls(size)
        }
    }

}
