/*
 * Runs the example app under Robolectric with native graphics. It replays a steps file through
 * ExamplePlayer and then searches the rendered screen text. The companion starts the example
 * server once before the class's tests and stops it after all of them.
 */
package com.mirivo.example

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The example host's native checkout, played from its README steps file, ends in onCheckoutSuccess. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleNativeCheckoutTest {
    @Test
    fun nativeCheckoutEndsInOnCheckoutSuccess() {
        // start() is called before play. The oneTimeCode function is passed by reference for the
        // player to call when it needs one.
        val player = ExamplePlayer(oneTimeCode = ExampleRun::oneTimeCode).apply { start() }
        // The path is relative to the working directory, so the test must run from the project
        // root.
        player.play(File("example/steps/native-checkout.txt").readLines())
        // The full screen text is the failure message. The check passes when any line of any text
        // element begins with the success prefix.
        assertTrue(player.screenText().toString(), player.screenText().any { t -> t.lines().any { it.startsWith("onCheckoutSuccess reference=") } })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = ExampleRun.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = ExampleRun.stopServer()
    }
}
