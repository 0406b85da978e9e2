package com.mirivo.checkout.logging

import android.util.Log

/**
 * Default [BoltLogger] implementation that outputs to Android Logcat.
 *
 * Formats all structured log entries with event type, message, and metadata.
 *
 * @param minLevel Minimum log level to output. Defaults to [BoltLogLevel.INFO].
 *        Set to [BoltLogLevel.DEBUG] for verbose output.
 * @param tag Log tag for Logcat filtering. Defaults to "BoltSDK".
 */
class DefaultBoltLogger(
    private val minLevel: BoltLogLevel = BoltLogLevel.INFO,
    private val tag: String = TAG,
) : BoltLogger {

    override fun log(
        level: BoltLogLevel,
        event: BoltEvent,
        message: String,
        metadata: Map<String, String>,
        throwable: Throwable?,
    ) {
        // Compares declaration order. With minLevel INFO, DEBUG (ordinal 0) is dropped and WARNING
        // passes.
        if (level.ordinal < minLevel.ordinal) return

        // For example, LOGIN_ERROR with "failed" and {code=401} gives "[LOGIN_ERROR] failed |
        // code=401". Empty metadata omits the " | " suffix.
        val formattedMessage = buildString {
            append("[${event.name}] $message")
            if (metadata.isNotEmpty()) {
                append(" | ")
                append(metadata.entries.joinToString(", ") { "${it.key}=${it.value}" })
            }
        }

        when (level) {
            BoltLogLevel.DEBUG -> Log.d(tag, formattedMessage, throwable)
            BoltLogLevel.INFO -> Log.i(tag, formattedMessage, throwable)
            BoltLogLevel.WARNING -> Log.w(tag, formattedMessage, throwable)
            BoltLogLevel.ERROR -> Log.e(tag, formattedMessage, throwable)
        }
    }

    companion object {
        private const val TAG = "BoltSDK"
    }
}
