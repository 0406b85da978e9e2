/*
 * Holds ten optional strings from a payment response and passes them between components through a
 * Parcel. Parcel data carries no field names, so the secondary constructor and writeToParcel must
 * list the fields in the same order. CREATOR calls that constructor when Android unparcels an
 * instance or asks for an array.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

data class BoltShopifyResponse(
    val xAccountId: String?,
    val xAmount: String?,
    val xCurrency: String?,
    val xGatewayReference: String?,
    val xMessage: String?,
    val xReference: String?,
    val xResult: String?,
    val xSignature: String?,
    val xTest: String?,
    val xTimestamp: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Swapping two writes here without the same swap in the constructor would quietly move values
     * into the wrong fields, such as the amount into xAccountId, because every field is a string
     * and nothing fails.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(xAccountId)
        parcel.writeString(xAmount)
        parcel.writeString(xCurrency)
        parcel.writeString(xGatewayReference)
        parcel.writeString(xMessage)
        parcel.writeString(xReference)
        parcel.writeString(xResult)
        parcel.writeString(xSignature)
        parcel.writeString(xTest)
        parcel.writeString(xTimestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltShopifyResponse> {
        override fun createFromParcel(parcel: Parcel): BoltShopifyResponse {
            return BoltShopifyResponse(parcel)
        }

        override fun newArray(size: Int): Array<BoltShopifyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
