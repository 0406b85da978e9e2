package com.mirivo.example

import com.mirivo.checkout.BoltCheckout
import com.mirivo.standin.StandInServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Runs the example host under Robolectric against the stand-in server, playing the steps of the file
 * named by -Dsteps=FILE, or of -Dsteps.inline="step; step; ...". See README ("Running the example").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleRun {
    @Test
    fun run() {
        val steps = System.getProperty("steps")?.let { File(it).readLines() }
            ?: System.getProperty("steps.inline", "").split(';')
        ExamplePlayer(oneTimeCode = ::oneTimeCode).apply { start() }.play(steps)
    }

    companion object {
        private var server: StandInServer? = null

        /** The code the stand-in last sent (it also prints it), as the shopper reads it from their mail. */
        fun oneTimeCode(): String? {
            val codes = StandInServer::class.java.getDeclaredField("codes").apply { isAccessible = true }
            return (codes.get(server) as Map<*, *>).values.lastOrNull() as String?
        }

        /** Starts the stand-in and points the library at it before the app starts. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer.start(0)
            System.setProperty("mirivo.checkout.server", server!!.url())
            BoltCheckout.instance = null
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.stop()
        }
    }
}
