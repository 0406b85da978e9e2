/*
 * Makes the card view Parcelable. Nine scalar fields are written in declaration order, with
 * expiration as a long, and the billing address goes last as a nested Parcelable or null. The
 * Parcel constructor reads them back in that order, using BoltAddressInput's class loader for the
 * address, so a null address round-trips as null.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * The card a transaction was paid from or to. expiration is in epoch milliseconds.
 */
data class BoltCreditCardView(
    val id: String,
    val last4: String,
    val bin: String,
    val expiration: Long,
    val network: String,
    val tokenType: String?,
    val priority: String,
    val displayNetwork: String,
    val status: String,
    val billingAddress: BoltAddressInput?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(BoltAddressInput::class.java.classLoader)
    )

    /**
     * The order must match the Parcel constructor: nine values, then the address; writeParcelable
     * given null writes a null marker that readParcelable turns back into null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(last4)
        parcel.writeString(bin)
        parcel.writeLong(expiration)
        parcel.writeString(network)
        parcel.writeString(tokenType)
        parcel.writeString(priority)
        parcel.writeString(displayNetwork)
        parcel.writeString(status)
        parcel.writeParcelable(billingAddress, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCreditCardView> {
        override fun createFromParcel(parcel: Parcel): BoltCreditCardView {
            return BoltCreditCardView(parcel)
        }

        /**
         * Returns an array of the given size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<BoltCreditCardView?> {
            return arrayOfNulls(size)
        }
    }
}
