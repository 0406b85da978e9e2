package com.mirivo.checkout.api.addresses

// Type of address recommendation retrieved from the verification service.
enum class AddressVerificationResult(val value: String) {
    // Fully matched address, no corrections.
    DELIVERABLE("deliverable"),
    // Matched address, with pertinent unit information recommended.
    DELIVERABLE_MISSING_UNIT("deliverable_missing_unit"),
    // Matched address, with recommended unit information that does not exist.
    DELIVERABLE_INCORRECT_UNIT("deliverable_incorrect_unit"),
    // Matched address, with recommended elimination of unused unit information.
    DELIVERABLE_UNNECESSARY_UNIT("deliverable_unnecessary_unit"),
    // Matched address, with information missing.
    DELIVERABLE_MISSING_INFO("deliverable_missing_info"),
    // Address determined to be undeliverable.
    UNDELIVERABLE("undeliverable"),
    // Address could not be matched, therefore is not validated.
    NO_MATCH("no_match"),
    // Default result for a given address.
    NONE("none"),
    // Unknown API result
    UNKNOWN("unknown");

    /**
     * DELIVERABLE is not in this set, so a clean match gives false; NONE and UNKNOWN give false
     * here and in isUndeliverable.
     */
    val isDeliverableWithIssue: Boolean
        get() = this in DELIVERABLE_WITH_ISSUE_RESULTS

    val isUndeliverable: Boolean
        get() = this in UNDELIVERABLE_RESULTS

    companion object {
        private val DELIVERABLE_WITH_ISSUE_RESULTS = setOf(
            DELIVERABLE_MISSING_UNIT,
            DELIVERABLE_INCORRECT_UNIT,
            DELIVERABLE_UNNECESSARY_UNIT,
            DELIVERABLE_MISSING_INFO
        )
        /**
         * NO_MATCH counts as undeliverable even though the address was never validated.
         */
        private val UNDELIVERABLE_RESULTS = setOf(UNDELIVERABLE, NO_MATCH)

        /**
         * Exact, case-sensitive match on the wire string; any unrecognized value, including empty,
         * becomes UNKNOWN instead of throwing.
         */
        fun fromValue(value: String): AddressVerificationResult =
            entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
