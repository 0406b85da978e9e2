/*
 * Adds merchant hints to a URI being built, as a single "hints" query parameter whose value is a
 * JSON object holding only the fields that are set.
 */
package com.mirivo.checkout.model

import android.net.Uri
import org.json.JSONObject

internal fun Uri.Builder.appendMerchantHintsQuery(hints: BoltMerchantHints): Uri.Builder {
    val hintsJson =
        JSONObject().apply {
            with(hints) {
                // Null fields are skipped, so their keys are absent from the JSON instead of being
                // written as null.
                firstName?.let { put("firstName", it) }
                lastName?.let { put("lastName", it) }
                email?.let { put("email", it) }
                phone?.let { put("phone", it) }
                addressLine1?.let { put("addressLine1", it) }
                addressLine2?.let { put("addressLine2", it) }
                city?.let { put("city", it) }
                state?.let { put("state", it) }
                zip?.let { put("zip", it) }
                country?.let { put("country", it) }
                companyName?.let { put("companyName", it) }
            }
        }
    // When every hint is null the object is empty and no "hints" parameter is added; with only
    // email set, the value is {"email":"…"}.
    if (hintsJson.length() > 0) {
        appendQueryParameter("hints", hintsJson.toString())
    }
    // Returns the same builder so further calls can be chained.
    return this
}
