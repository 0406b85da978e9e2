package com.mirivo.checkout.logging

/**
 * Log severity levels for the Bolt SDK logging system.
 */
enum class BoltLogLevel {
    /**
     * Keep lowest severity first, because DefaultBoltLogger filters by ordinal.
     */
    DEBUG,
    INFO,
    WARNING,
    ERROR,
}
