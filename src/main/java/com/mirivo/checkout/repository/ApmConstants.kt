package com.mirivo.checkout.repository

/**
 * String constants used for APM redirect.
 */
object ApmConstants {
    /**
     * These are const vals, so callers inline their values and must be recompiled after a change.
     */
    const val APM_CHECKOUT_RESULT_SUCCESS = "success"
    const val APM_CHECKOUT_RESULT = "result"
    const val APM_CHECKOUT_TOKEN = "token"
    const val APM_CHECKOUT_REDIRECT_URL_SCHEMA = "merchantapp"
}
