package com.mirivo.example

import android.app.Application
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.model.BoltEnvironment

/**
 * The example host: initializes the library once with a publishable key and an environment. Run by
 * example/ExampleRun with the system property mirivo.checkout.server pointing every base URL at the
 * stand-in server (stubs/server).
 */
class ExampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        if (BoltCheckout.instance == null) {
            BoltCheckout.init(this, publishableKey = "pk_example", environment = BoltEnvironment.SANDBOX)
        }
    }
}
