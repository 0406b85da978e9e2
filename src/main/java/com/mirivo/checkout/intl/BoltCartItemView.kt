/*
 * Holds one cart line item as an immutable value and makes it Parcelable so it can be written into
 * and rebuilt from an Android Parcel. writeToParcel emits every field in declaration order, and
 * the secondary constructor reads them back in exactly that order, because a Parcel carries no
 * field names, only a sequence of values. The CREATOR companion is the entry point the framework
 * uses to rebuild instances and typed arrays of them. Nested amounts, properties, customizations
 * and the gift option are flattened through their own Parcelable implementations.
 */
package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is nullable except unitPrice, so unitPrice is the only value a caller must always
 * supply.
 */
data class BoltCartItemView(val reference: String?,
                            val name: String?,
                            val description: String?,
                            val options: String?,
                            val totalAmount: BoltAmountView?,
                            val unitPrice: BoltAmountView,
                            val taxAmount: BoltAmountView?,
                            val quantity: Int?,
                            val uom: String?,
                            val upc: String?,
                            val sku: String?,
                            val isbn: String?,
                            val brand: String?,
                            val manufacturer: String?,
                            val category: String?,
                            val collections: MutableList<String?>?,
                            val tags: String?,
                            val color: String?,
                            val size: String?,
                            val imageUrl: String?,
                            val detailsUrl: String?,
                            val type: String?,
                            val taxable: Boolean?,
                            val taxCode: String?,
                            val properties: MutableList<BoltCartItemProperty?>?,
                            val itemGroup: String?,
                            val source: String?,
                            val shipmentType: String?,
                            val customizations: MutableList<BoltCartItemCustomization?>?,
                            val msrp: BoltAmountView?,
                            val merchantProductId: String?,
                            val merchantVariantId: String?,
                            val giftOption: BoltCartItemGiftOption?,
                            val hide: Boolean?,
                            val subscriptionPlanId: String?) : Parcelable {
    // Each argument consumes the next value in the parcel, so reordering, adding or removing a
    // read without the matching write shifts every later field. unitPrice is read with a non-null
    // assertion and throws if the parcel holds null in that slot. Int and Boolean values come back
    // from readValue as Any?, and the safe casts turn a written null into null. The list readers
    // return null when a null list was written.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(BoltAmountView::class.java.classLoader),
            parcel.readParcelable(BoltAmountView::class.java.classLoader)!!,
            parcel.readParcelable(BoltAmountView::class.java.classLoader),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            parcel.createTypedArrayList(BoltCartItemProperty),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(BoltCartItemCustomization),
            parcel.readParcelable(BoltAmountView::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(BoltCartItemGiftOption::class.java.classLoader),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString()) {

    }

    // The order of writes here must match the read order in the Parcel constructor exactly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reference)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(options)
        // writeParcelable records the concrete class name before the object's data, which is why
        // the reader passes a class loader.
        parcel.writeParcelable(totalAmount, flags)
        parcel.writeParcelable(unitPrice, flags)
        parcel.writeParcelable(taxAmount, flags)
        // writeValue is used instead of writeInt because it writes a type tag, which lets a null
        // quantity survive the round trip.
        parcel.writeValue(quantity)
        parcel.writeString(uom)
        parcel.writeString(upc)
        parcel.writeString(sku)
        parcel.writeString(isbn)
        parcel.writeString(brand)
        parcel.writeString(manufacturer)
        parcel.writeString(category)
        // A null list is written as a length of -1, and createStringArrayList turns that back into
        // null rather than an empty list.
        parcel.writeStringList(collections)
        parcel.writeString(tags)
        parcel.writeString(color)
        parcel.writeString(size)
        parcel.writeString(imageUrl)
        parcel.writeString(detailsUrl)
        parcel.writeString(type)
        parcel.writeValue(taxable)
        parcel.writeString(taxCode)
        // writeTypedList stores only each element's data, not its class name. The reader must
        // therefore supply that element type's companion as its Creator.
        parcel.writeTypedList(properties)
        parcel.writeString(itemGroup)
        parcel.writeString(source)
        parcel.writeString(shipmentType)
        parcel.writeTypedList(customizations)
        parcel.writeParcelable(msrp, flags)
        parcel.writeString(merchantProductId)
        parcel.writeString(merchantVariantId)
        parcel.writeParcelable(giftOption, flags)
        parcel.writeValue(hide)
        parcel.writeString(subscriptionPlanId)
    }

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoltCartItemView> {
        override fun createFromParcel(parcel: Parcel): BoltCartItemView {
            return BoltCartItemView(parcel)
        }

        /**
         * Gives the framework a correctly typed, all-null array, which it fills in as it reads
         * each item.
         */
        override fun newArray(size: Int): Array<BoltCartItemView?> {
            return arrayOfNulls(size)
        }
    }
}
