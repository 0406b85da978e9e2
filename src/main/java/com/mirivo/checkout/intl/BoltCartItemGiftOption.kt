/*
 * Carries a cart item gift option across Android Parcels, writing wrap, message, cost and product
 * id in one order that the parcel constructor, reached through CREATOR, reads back in the same
 * order.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltCartItemGiftOption(
    val wrap: Boolean?,
    val message: String?,
    val cost: Long?,
    val merchantProductId: String?
) : Parcelable {
    internal constructor(parcel: Parcel) : this(
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag, which lets the nullable Boolean and Long round-trip, null
        // included.
        parcel.writeValue(wrap)
        parcel.writeString(message)
        parcel.writeValue(cost)
        parcel.writeString(merchantProductId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCartItemGiftOption> {
        override fun createFromParcel(parcel: Parcel): BoltCartItemGiftOption {
            return BoltCartItemGiftOption(parcel)
        }

        override fun newArray(size: Int): Array<BoltCartItemGiftOption?> {
            return arrayOfNulls(size)
        }
    }

}
