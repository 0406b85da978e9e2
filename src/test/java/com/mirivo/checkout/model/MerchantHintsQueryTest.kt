/*
 * Checks that appendMerchantHintsQuery writes the given hints as one JSON object in the hints
 * query parameter, leaving unset hints out. When no hint is set, no parameter is added at all.
 * Robolectric supplies the Android Uri class.
 */
package com.mirivo.checkout.model

import android.net.Uri
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MerchantHintsQueryTest {
    @Test
    fun onlyGivenHintsReachTheQuery() {
        val uri = Uri.parse("https://checkout.local/remote").buildUpon()
            .appendMerchantHintsQuery(BoltMerchantHints(email = "a@b.co", country = "US", companyName = "Acme"))
            .build()
        val hints = JSONObject(uri.getQueryParameter("hints")!!)
        // Three hints were set and the object has exactly three keys, so unset hints are not
        // written, not even as null.
        assertEquals(3, hints.length())
        assertEquals("Acme", hints.getString("companyName"))
        val none = Uri.parse("https://checkout.local/remote").buildUpon()
            .appendMerchantHintsQuery(BoltMerchantHints()).build()
        // An empty set of hints adds no parameter, rather than an empty one.
        assertNull(none.getQueryParameter("hints"))
    }
}
