package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains an SFCC order token response.
 *
 * @property sfccOrderToken The SFCC order token.
 */
data class BoltSfccOrderResponse(
    val sfccOrderToken: String?,
) : Parcelable {
    /**
     * Secondary constructor for creating [BoltSfccOrderResponse] from a [Parcel].
     */
    constructor(parcel: Parcel) : this(
        sfccOrderToken = parcel.readString(),
    )

    /**
     * Writes the object's data to a [Parcel].
     *
     * @param parcel The parcel to write the data into.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a null token round-trips. Any
        // added field must be written and read in the same order.
        parcel.writeString(sfccOrderToken)
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable instance's marshaled representation.
     *
     * @return Always returns 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Companion object that provides a [Parcelable.Creator] for creating instances of [BoltSfccOrderResponse] from Parcels.
     */
    companion object CREATOR : Parcelable.Creator<BoltSfccOrderResponse> {
        override fun createFromParcel(parcel: Parcel): BoltSfccOrderResponse {
            return BoltSfccOrderResponse(parcel)
        }

        /**
         * Every element starts as null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<BoltSfccOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
