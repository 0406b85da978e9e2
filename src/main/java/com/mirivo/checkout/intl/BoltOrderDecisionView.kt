package com.mirivo.checkout.intl

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a view of the order decision, including the decision score and factors.
 *
 * This class is parcelable and can be passed between Android components.
 *
 * @property score The decision score (nullable).
 * @property decisionFactors List of decision factors influencing the order decision.
 */
data class BoltOrderDecisionView(
    val score: Double?,
    val decisionFactors: List<String>
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them. A null score comes back as null,
     * and a missing list comes back as an empty list.
     */
    constructor(parcel: Parcel) : this(
        score = parcel.readValue(Double::class.java.classLoader) as? Double,
        decisionFactors = parcel.createStringArrayList() ?: emptyList()
    )

    /**
     * Writes the object's data to a [Parcel].
     *
     * @param parcel The parcel to write the data into.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records the type along with the value, so a null score survives the round
        // trip. This must stay before the list to match the reading order.
        parcel.writeValue(score)
        parcel.writeStringList(decisionFactors)
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable instance's marshaled representation.
     *
     * @return Always returns 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Creator object for instantiating and creating instances of [BoltOrderDecisionView] from [Parcel] objects.
     */
    companion object CREATOR : Parcelable.Creator<BoltOrderDecisionView> {
        override fun createFromParcel(parcel: Parcel): BoltOrderDecisionView {
            return BoltOrderDecisionView(parcel)
        }

        override fun newArray(size: Int): Array<BoltOrderDecisionView?> {
            return arrayOfNulls(size)
        }
    }
}
