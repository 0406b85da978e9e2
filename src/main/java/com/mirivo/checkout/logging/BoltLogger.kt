package com.mirivo.checkout.logging

/**
 * Structured logging interface for Bolt SDK debugging and session tracking.
 */
interface BoltLogger {
    /**
     * Logs a structured SDK message with optional metadata.
     *
     * @param level Severity level of the message.
     * @param event Structured event type (e.g. CHECKOUT_START, PAYMENT_SUBMIT).
     * @param message Human-readable message describing the event.
     * @param metadata Optional key-value pairs with additional context.
     * @param throwable Optional throwable associated with the log entry.
     */
    fun log(
        level: BoltLogLevel,
        event: BoltEvent,
        message: String,
        metadata: Map<String, String> = emptyMap(),
        throwable: Throwable? = null,
    )
}
