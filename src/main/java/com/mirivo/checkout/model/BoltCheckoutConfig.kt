package com.mirivo.checkout.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Configuration for the Bolt checkout.
 *
 * @property orderToken The order token to checkout with.
 * @property shouldSkipWebConfirmationPage Whether to skip the web confirmation page.
 * @property hints Merchant-defined hints for the checkout.
 * These hints are used to prepopulate in the checkout.
 * @property nativeCheckout Whether to use native checkout.
 */
data class BoltCheckoutConfig(
    val orderToken: String,
    val shouldSkipWebConfirmationPage: Boolean = false,
    val hints: BoltMerchantHints? = null,
    val nativeCheckout: Boolean = false,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side alone
     * misreads every later field. Booleans travel as a single byte, and any non-zero byte reads as
     * true.
     */
    internal constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(BoltMerchantHints::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(orderToken)
        parcel.writeByte(if (shouldSkipWebConfirmationPage) 1 else 0)
        parcel.writeParcelable(hints, flags)
        parcel.writeByte(if (nativeCheckout) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, which this companion's name provides.
     */
    companion object CREATOR : Parcelable.Creator<BoltCheckoutConfig> {
        override fun createFromParcel(parcel: Parcel): BoltCheckoutConfig {
            return BoltCheckoutConfig(parcel)
        }

        override fun newArray(size: Int): Array<BoltCheckoutConfig?> {
            return arrayOfNulls(size)
        }
    }
}
