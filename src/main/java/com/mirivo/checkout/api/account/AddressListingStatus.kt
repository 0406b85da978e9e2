/*
 * Maps listing status strings to enum entries.
 */
package com.mirivo.checkout.api.account

enum class AddressListingStatus(val value: String) {
    PRIMARY("primary"),
    LISTED("listed");

    companion object {
        /**
         * Unknown strings, such as "other", fall back to LISTED instead of throwing.
         */
        fun fromValue(value: String): AddressListingStatus =
            entries.firstOrNull { it.value == value } ?: LISTED
    }
}
