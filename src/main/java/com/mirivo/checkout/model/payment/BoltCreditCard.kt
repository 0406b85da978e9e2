/*
 * Models a payment card in two forms, a freshly tokenized card and a card saved to an account,
 * which share last four digits, network, expiration text and postal code through the sealed base.
 * Each form is Parcelable: writeToParcel writes its fields in constructor order, and the Parcel
 * constructor reads them back in that same order, so the two lists must change together.
 */
package com.mirivo.checkout.model.payment

import android.os.Parcel
import android.os.Parcelable

/**
 * Because the class is sealed, a when over BoltCreditCard is exhaustive with just these two
 * subclasses, which override the four open properties and pass them up.
 */
sealed class BoltCreditCard(
    open val last4: String,
    open val network: String,
    open val expirationDate: String,
    open val postalCode: String,
) : Parcelable {

    data class BoltTokenizeCreditCard(
        val token: String,
        val bin: String,
        override val last4: String,
        override val network: String,
        override val expirationDate: String,
        override val postalCode: String,
    ) : BoltCreditCard(last4, network, expirationDate, postalCode), Parcelable {

        // Missing strings in the parcel are read as empty.
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
        )

        /**
         * The order is token, bin, last4, network, expirationDate, postalCode; all six are
         * strings, so reordering here without reordering the Parcel constructor would silently
         * swap values instead of failing.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(token)
            parcel.writeString(bin)
            parcel.writeString(last4)
            parcel.writeString(network)
            parcel.writeString(expirationDate)
            parcel.writeString(postalCode)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR makes it compile to the static CREATOR field that Android
         * looks up when rebuilding this class from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<BoltTokenizeCreditCard> {
            override fun createFromParcel(parcel: Parcel): BoltTokenizeCreditCard = BoltTokenizeCreditCard(parcel)

            override fun newArray(size: Int): Array<BoltTokenizeCreditCard?> = arrayOfNulls(size)
        }
    }

    data class BoltSavedCreditCard(
        val cardId: String,
        val bin: String,
        val expiration: Long,
        override val last4: String,
        override val network: String,
        override val expirationDate: String,
        override val postalCode: String,
    ) : BoltCreditCard(last4, network, expirationDate, postalCode), Parcelable {

        // Missing strings in the parcel are read as empty.
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
        )

        /**
         * The Long expiration is written third, between bin and last4, and the Parcel constructor
         * must read it with readLong at that same position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cardId)
            parcel.writeString(bin)
            parcel.writeLong(expiration)
            parcel.writeString(last4)
            parcel.writeString(network)
            parcel.writeString(expirationDate)
            parcel.writeString(postalCode)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<BoltSavedCreditCard> {
            override fun createFromParcel(parcel: Parcel): BoltSavedCreditCard = BoltSavedCreditCard(parcel)

            override fun newArray(size: Int): Array<BoltSavedCreditCard?> = arrayOfNulls(size)
        }
    }

}
