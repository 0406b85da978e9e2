/*
 * Holds a module-internal status string, "succeeded", named as marking a successful authorization.
 */
package com.mirivo.checkout.api.checkoutapi

internal const val AUTHORIZATION_SUCCESS_STATUS = "succeeded"
