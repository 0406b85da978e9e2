/*
 * Bottom sheets the contact view can request; only the country-code picker exists.
 */
package com.mirivo.checkout.features.contact

import com.mirivo.checkout.features.checkout.BottomSheetType

sealed class ContactViewBottomSheetType : BottomSheetType {
    object CountryCode : ContactViewBottomSheetType()
}
