/*
 * Carries a cart discount across Android Parcels: writeToParcel emits the amount and then three
 * nullable strings, and the parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltCartDiscountView(
    val amount: BoltAmountView,
    val code: String?,
    val type: String?,
    val description: String?
) : Parcelable {
    /**
     * The !! throws if the parcel holds a null amount, because amount is non-null here.
     */
    internal constructor(parcel: Parcel) : this(
        parcel.readParcelable(BoltAmountView::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(amount, flags)
        parcel.writeString(code)
        parcel.writeString(type)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        // Zero means no file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCartDiscountView> {
        override fun createFromParcel(parcel: Parcel): BoltCartDiscountView {
            return BoltCartDiscountView(parcel)
        }

        override fun newArray(size: Int): Array<BoltCartDiscountView?> {
            return arrayOfNulls(size)
        }
    }

}
