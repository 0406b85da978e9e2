/*
 * Wraps a transaction cart so it can travel inside a Parcel: an order reference, a tax amount, a
 * discount list and an item list. The constructor reads the fields back in the order writeToParcel
 * stores them.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltTransactionCart(
    val orderReference: String?,
    val taxAmount: BoltAmountView?,
    val discounts: List<BoltCartDiscountView>?,
    val items: List<BoltCartItemView>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(BoltAmountView::class.java.classLoader),
        parcel.createTypedArrayList(BoltCartDiscountView.CREATOR),
        parcel.createTypedArrayList(BoltCartItemView.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderReference)
        parcel.writeParcelable(taxAmount, flags)
        // writeTypedList writes a length and then each element, or -1 for a null list.
        // createTypedArrayList in the constructor turns that back into null, or into an ArrayList
        // built with each element type's CREATOR.
        parcel.writeTypedList(discounts)
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltTransactionCart> {
        override fun createFromParcel(parcel: Parcel): BoltTransactionCart {
            return BoltTransactionCart(parcel)
        }

        override fun newArray(size: Int): Array<BoltTransactionCart?> {
            return arrayOfNulls(size)
        }
    }
}
