/*
 * Carries a cart item customization across Android Parcels: writeToParcel emits name, title, price
 * and then the attribute map as a count followed by key/value string pairs, and the parcel
 * constructor, reached through CREATOR, reads them in the same order.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltCartItemCustomization(
    val name: String?,
    val title: String?,
    val price: BoltAmountView?,
    val attributes: Map<String, String>?
) : Parcelable {
    internal constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(BoltAmountView::class.java.classLoader),
        parcel.readInt().let { size -> if (size < 0) null else buildMap {
            repeat(size) {
                put(parcel.readString() ?: "", parcel.readString() ?: "")
            }
        }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeParcelable(price, flags)
        // A size of -1 marks a null map
        if (attributes == null) {
            parcel.writeInt(-1)
        } else {
            // The count must come before the pairs so the reader knows how many pairs to read
            // back.
            parcel.writeInt(attributes.size)
            for ((key, value) in attributes) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCartItemCustomization> {
        override fun createFromParcel(parcel: Parcel): BoltCartItemCustomization {
            return BoltCartItemCustomization(parcel)
        }

        override fun newArray(size: Int): Array<BoltCartItemCustomization?> {
            return arrayOfNulls(size)
        }
    }

}
