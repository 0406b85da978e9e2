/*
 * Maps each supported body format to the MIME string sent as the Content-Type header.
 */
package com.mirivo.networking

enum class ContentType(val value: String) {
    JSON("application/json"),
    TEXT("text/plain"),
    FORM_ENCODED("application/x-www-form-urlencoded")
}
