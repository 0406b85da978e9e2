package com.mirivo.checkout.logging

/**
 * Known SDK event types for structured logging.
 */
enum class BoltEvent {
    // SDK lifecycle events
    SDK_INIT,
    /**
     * Constant names appear verbatim as the [EVENT] prefix in DefaultBoltLogger output, so
     * renaming one changes logged text.
     */
    SDK_INIT_ERROR,
    CHECKOUT_START,
    CHECKOUT_SUCCESS,
    CHECKOUT_ERROR,
    CHECKOUT_CANCEL,

    // Authentication events
    LOGIN_START,
    LOGIN_SUCCESS,
    LOGIN_ERROR,
    LOGIN_CANCEL,

    // Payment events
    PAYMENT_SUBMIT,
    PAYMENT_AUTH_SUCCESS,
    PAYMENT_AUTH_ERROR,
    PAYMENT_FLOW_START,

    // Network events
    NETWORK_REQUEST,
    NETWORK_RESPONSE,
    NETWORK_ERROR,

    // 3DS events
    THREEDS_DDC_START,
    THREEDS_DDC_SUCCESS,
    THREEDS_DDC_ERROR,
    THREEDS_STEPUP_START,
    THREEDS_STEPUP_COMPLETE,

    // Other events
    ADDRESS_AUTOCOMPLETE,
    WEBVIEW_CHECKOUT_EVENT,
}
