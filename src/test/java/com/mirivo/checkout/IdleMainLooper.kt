package com.mirivo.checkout

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test helper: runs the main looper, advancing its clock by [step] each time when one is given, until [done]
 * holds or [timeoutMs] of real time has passed (background work runs on real threads). Returns done().
 */
internal fun idleMainLooperUntil(step: Duration? = null, timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        if (step == null) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(10)
    }
    return done()
}
