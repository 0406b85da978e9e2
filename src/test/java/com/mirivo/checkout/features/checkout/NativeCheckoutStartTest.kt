package com.mirivo.checkout.features.checkout

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.lifecycle.ViewModelProvider
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.activity.BoltCheckoutActivity
import com.mirivo.checkout.base.activity.BoltActivity
import com.mirivo.checkout.model.BoltCheckoutConfig
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Native checkout, started as startCheckout starts it, against the stand-in server: the first step shows. */
@RunWith(RobolectricTestRunner::class)
class NativeCheckoutStartTest {
    private val server = StandInServer.start(0).also { System.setProperty("mirivo.checkout.server", it.url()) }

    @After
    fun stop() {
        BoltCheckout.instance = null
        System.clearProperty("mirivo.checkout.server")
        server.stop()
    }

    private fun View.composeRoot(): ViewRootForTest? = this as? ViewRootForTest
        ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() }
        }

    @Test
    fun nativeCheckoutShowsTheContactAndShippingStep() {
        BoltCheckout.instance = null
        val application = RuntimeEnvironment.getApplication()
        BoltCheckout.init(application, "pk_test", BoltEnvironment.SANDBOX)
        val intent = Intent(application, BoltCheckoutActivity::class.java)
        BoltActivity.prepareBaseExtra(intent, BoltEnvironment.SANDBOX, "pk_test")
        intent.putExtra("checkout_config", BoltCheckoutConfig("ord_tee", nativeCheckout = true))
        val activity = Robolectric.buildActivity(BoltCheckoutActivity::class.java, intent).setup().get()

        // The activity's view model, from its store: it holds the order once the server has answered.
        val checkout = ViewModelProvider(activity, activity.viewModelFactory)[BoltCheckoutViewModel::class.java]
        var texts = emptyList<String>()
        for (attempt in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = activity.window.decorView.composeRoot()?.semanticsOwner?.getAllSemanticsNodes(false)
                .orEmpty().flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
            if ("Email address" in texts && checkout.viewState.value?.cart != null) break
            Thread.sleep(100)
        }
        assertTrue(texts.toString(), "Email address" in texts && "Continue to delivery" in texts)
        assertEquals(6200, checkout.viewState.value?.cart?.subtotalAmount?.amount)
    }
}
