/*
 * Holds one shipping option of a cart as an immutable value that can be passed between Android
 * components through a Parcel. The Parcel constructor and writeToParcel handle the fields in the
 * same fixed order, and CREATOR is the entry point Android calls to rebuild instances.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltCartShipmentView(
    val service: String,
    val cost: BoltAmountView,
    val reference: String?,
    val carrier: String?,
    val estimatedDeliveryDate: String?,
    val taxAmount: BoltAmountView?,
    val signature: String?,
    val default: Boolean?,
    val expedited: Boolean?,
    val shippingMethod: String?,
    val type: String?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null service becomes an
     * empty string, and a null cost throws a NullPointerException because of the non-null
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable<BoltAmountView>(BoltAmountView::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable<BoltAmountView>(BoltAmountView::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(service)
        parcel.writeParcelable(cost, flags)
        parcel.writeString(reference)
        parcel.writeString(carrier)
        parcel.writeString(estimatedDeliveryDate)
        parcel.writeParcelable(taxAmount, flags)
        parcel.writeString(signature)
        // writeValue keeps a null Boolean distinct from false across the round trip. The
        // constructor casts it back with as?, which gives null for anything that is not a Boolean.
        parcel.writeValue(default)
        parcel.writeValue(expedited)
        parcel.writeString(shippingMethod)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCartShipmentView> {
        override fun createFromParcel(parcel: Parcel): BoltCartShipmentView {
            return BoltCartShipmentView(parcel)
        }

        override fun newArray(size: Int): Array<BoltCartShipmentView?> {
            return arrayOfNulls(size)
        }
    }
}
