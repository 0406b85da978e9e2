package com.mirivo.checkout.features.checkout

/**
 * Top-level private constants, so they are visible only within this file.
 */
private const val STEP_UP_BACKDROP_TAG = "cardinal_step_up_backdrop"
private const val STEP_UP_WEBVIEW_TAG = "cardinal_step_up_webview"
