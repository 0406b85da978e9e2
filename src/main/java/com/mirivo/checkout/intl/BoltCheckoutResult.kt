/*
 * Carries a checkout transaction record across Android process or component boundaries by
 * flattening it into a Parcel and rebuilding it. writeToParcel writes each property in declaration
 * order, and the Parcel constructor reads them back in exactly that order. The two lists must
 * therefore be changed together, because a mismatch shifts every later read. The CREATOR companion
 * is what the Android framework calls to rebuild instances, and it delegates to the Parcel
 * constructor.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * The properties id through status, plus date and amount, are non-null. Every later property is
 * nullable and comes back as null when null was written.
 */
data class BoltCheckoutResult(
    val id: String,
    val type: String,
    val processor: String,
    val date: Long,
    val reference: String,
    val status: String,
    val amount: BoltAmountView,
    val fromConsumer: BoltConsumerView?,
    val toConsumer: BoltConsumerView?,
    val fromCreditCard: BoltCreditCardView?,
    val toCreditCard: BoltCreditCardView?,
    val authorization: BoltAuthorizationView?,
    val captures: List<BoltCaptureView>?,
    val credit: BoltCreditView?,
    val transactionProperties: BoltTransactionProperties?,
    val indemnificationDecision: String?,
    val indemnificationReason: String?,
    val lastViewedUtc: Long?,
    val viewStatus: String?,
    val hasRefunds: Boolean?,
    val orderDecision: BoltOrderDecisionView?,
    val merchantOrderNumber: String?,
    val splits: List<BoltTransactionSplitView>?,
    val customerListStatus: BoltCustomerListStatus?,
    val last4: String?,
    val riskScore: Double?,
    val shippingAddress: BoltAddressInput?,
    val shopify: BoltShopifyResponse?,
    val billingAddress: BoltAddressInput?,
    val customFieldResponses: List<BoltCustomFieldResponse>?,
    val shippingOption: BoltShippingOption?,
    val cart: BoltTransactionCart?,
    val userNote: String?,
    val sfcc: BoltSfccOrderResponse?
) : Parcelable {
    /**
     * Reads fields in the same sequence that writeToParcel wrote them. A null read for a non-null
     * text field becomes an empty string instead of failing. A null amount makes the !! throw
     * NullPointerException. Nullable Long, Boolean and Double use readValue, and the as? cast
     * yields null both for a written null and for a value of any other type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(BoltAmountView::class.java.classLoader)!!,
        parcel.readParcelable(BoltConsumerView::class.java.classLoader),
        parcel.readParcelable(BoltConsumerView::class.java.classLoader),
        parcel.readParcelable(BoltCreditCardView::class.java.classLoader),
        parcel.readParcelable(BoltCreditCardView::class.java.classLoader),
        parcel.readParcelable(BoltAuthorizationView::class.java.classLoader),
        parcel.createTypedArrayList(BoltCaptureView.CREATOR),
        parcel.readParcelable(BoltCreditView::class.java.classLoader),
        parcel.readParcelable(BoltTransactionProperties::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(BoltOrderDecisionView::class.java.classLoader),
        parcel.readString(),
        parcel.createTypedArrayList(BoltTransactionSplitView.CREATOR),
        parcel.readParcelable(BoltCustomerListStatus::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readParcelable(BoltAddressInput::class.java.classLoader),
        parcel.readParcelable(BoltShopifyResponse::class.java.classLoader),
        parcel.readParcelable(BoltAddressInput::class.java.classLoader),
        parcel.createTypedArrayList(BoltCustomFieldResponse.CREATOR),
        parcel.readParcelable(BoltShippingOption::class.java.classLoader),
        parcel.readParcelable(BoltTransactionCart::class.java.classLoader),
        parcel.readString(),
        parcel.readParcelable(BoltSfccOrderResponse::class.java.classLoader)
    )

    /**
     * Nullable boxed numbers and flags go through writeValue, which records a type tag so that
     * null survives the round trip. writeLong is used for date because date cannot be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(processor)
        parcel.writeLong(date)
        parcel.writeString(reference)
        parcel.writeString(status)
        parcel.writeParcelable(amount, flags)
        parcel.writeParcelable(fromConsumer, flags)
        parcel.writeParcelable(toConsumer, flags)
        parcel.writeParcelable(fromCreditCard, flags)
        parcel.writeParcelable(toCreditCard, flags)
        parcel.writeParcelable(authorization, flags)
        // writeTypedList stores a null list as a -1 count, which createTypedArrayList turns back
        // into null, so null and empty lists stay distinct after reading.
        parcel.writeTypedList(captures)
        parcel.writeParcelable(credit, flags)
        parcel.writeParcelable(transactionProperties, flags)
        parcel.writeString(indemnificationDecision)
        parcel.writeString(indemnificationReason)
        parcel.writeValue(lastViewedUtc)
        parcel.writeString(viewStatus)
        parcel.writeValue(hasRefunds)
        parcel.writeParcelable(orderDecision, flags)
        parcel.writeString(merchantOrderNumber)
        parcel.writeTypedList(splits)
        parcel.writeParcelable(customerListStatus, flags)
        parcel.writeString(last4)
        parcel.writeValue(riskScore)
        parcel.writeParcelable(shippingAddress, flags)
        parcel.writeParcelable(shopify, flags)
        parcel.writeParcelable(billingAddress, flags)
        parcel.writeTypedList(customFieldResponses)
        parcel.writeParcelable(shippingOption, flags)
        parcel.writeParcelable(cart, flags)
        parcel.writeString(userNote)
        parcel.writeParcelable(sfcc, flags)
    }

    /**
     * Returns 0, declaring that the flattened contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCheckoutResult> {
        override fun createFromParcel(parcel: Parcel): BoltCheckoutResult {
            return BoltCheckoutResult(parcel)
        }

        /**
         * The framework uses this when unparcelling arrays, and every slot starts as null until it
         * is filled.
         */
        override fun newArray(size: Int): Array<BoltCheckoutResult?> {
            return arrayOfNulls(size)
        }
    }
}
