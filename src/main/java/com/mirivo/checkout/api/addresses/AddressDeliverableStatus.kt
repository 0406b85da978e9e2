/*
 * Two address delivery outcomes; each value is the text that incoming status strings are matched
 * against.
 */
package com.mirivo.checkout.api.addresses

enum class AddressDeliverableStatus(val value: String) {
    DELIVERABLE("deliverable"),
    UNDELIVERABLE("undeliverable")
}
