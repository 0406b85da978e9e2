package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * The shopper's answer to a merchant custom field. Object and array answers are kept as their JSON text.
 */
data class BoltCustomFieldResponse(
    val publicId: String,
    val response: String?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicId)
        parcel.writeString(response)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCustomFieldResponse> {
        override fun createFromParcel(parcel: Parcel): BoltCustomFieldResponse {
            return BoltCustomFieldResponse(parcel)
        }

        override fun newArray(size: Int): Array<BoltCustomFieldResponse?> {
            return arrayOfNulls(size)
        }
    }
}
