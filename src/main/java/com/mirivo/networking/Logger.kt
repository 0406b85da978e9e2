/*
 * Receives tagged debug messages, such as the client's retry attempts.
 */
package com.mirivo.networking

interface Logger {
    fun d(tag: String, message: String)
}
