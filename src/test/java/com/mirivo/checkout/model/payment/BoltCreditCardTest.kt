/*
 * Checks that both BoltCreditCard kinds survive the Parcel trip an Intent extra takes and come
 * back equal to what was sent.
 */
package com.mirivo.checkout.model.payment

import android.content.Intent
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BoltCreditCardTest {

    /** Sends the card the way an activity result does (through a parcel) and reads it as the result handler does. */
    private fun roundTrip(card: BoltCreditCard): BoltCreditCard? {
        // The whole Intent is written first. Rewinding to position 0 then makes createFromParcel
        // read from the first byte instead of past the written data.
        val parcel = Parcel.obtain()
        Intent().putExtra("payment_methods_add_card_result", card).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val received = Intent.CREATOR.createFromParcel(parcel)
        // The parcel is recycled once reading is done.
        parcel.recycle()
        // The typed getParcelableExtra overload is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        return received.getParcelableExtra<BoltCreditCard>("payment_methods_add_card_result")
    }

    @Test
    fun tokenizedCardComesBackAsTheSameCard() {
        val card = BoltCreditCard.BoltTokenizeCreditCard("tok_1", "411111", "1111", "visa", "2030-12", "94105")
        // A field lost or reordered while parceling would make the cards differ.
        assertEquals(card, roundTrip(card))
    }

    @Test
    fun savedCardKeepsItsFieldsAroundTheExpirationSlot() {
        // The Long in third place is read between two strings. If writing and reading disagreed on
        // its place or width, last4 and every later field would come back shifted.
        val card = BoltCreditCard.BoltSavedCreditCard("card_1", "411111", 1924905600000, "1111", "visa", "12-2030", "94105")
        assertEquals(card, roundTrip(card))
    }
}
