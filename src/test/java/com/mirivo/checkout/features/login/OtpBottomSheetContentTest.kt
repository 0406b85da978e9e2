/*
 * Renders OtpBottomSheetContent in a plain ComponentActivity and drives it through Compose
 * semantics rather than a Compose test rule. composeRoot finds the Compose root in the view tree,
 * all flattens the unmerged semantics tree, and nodes joins the two so that text and actions can
 * be looked up after each idle. The one test requests a code, types one in, and checks the sheet's
 * callbacks and the order of server paths.
 */
package com.mirivo.checkout.features.login

import com.mirivo.checkout.idleMainLooperUntil
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.mirivo.checkout.LocalServer
import com.mirivo.checkout.api.auth.AuthApi
import com.mirivo.checkout.api.auth.LoginMethod
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.repository.AuthRepository
import com.mirivo.networking.DefaultBoltNetworkClient
import com.mirivo.ui.theme.BoltCustomTheme
import com.mirivo.ui.theme.BoltTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtpBottomSheetContentTest {
    /**
     * Depth-first: this view if it is a Compose root, otherwise the first root found among its
     * children in order, and null for a leaf that is not one.
     */
    private fun View.composeRoot(): RootForTest? = this as? RootForTest
        ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() }
        }

    /**
     * Pre-order list of this node and all descendants; in the unmerged tree a button's text and
     * its click action can sit on different nodes.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun ComponentActivity.nodes() =
        window.decorView.composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode.all()

    private fun idleUntil(done: () -> Boolean) {
        // The result is dropped, so a timeout does not fail here; the final assertions catch it
        // instead.
        idleMainLooperUntil(done = done)
    }

    @Test
    fun requestedCodeTypedInLogsInAndClosesTheSheet() = LocalServer().use { server ->
        server.route("/v1/verification") { LocalServer.Reply("""{"success":true}""") }
        server.route("/v1/login") {
            // The login reply carries the session token in a response header, and its body is
            // empty JSON.
            LocalServer.Reply("{}", headers = mapOf("X-Authenticated-Shopper-Session-Token" to "sess-1"))
        }
        val viewModel = OtpViewModel(AuthRepository(AuthApi(DefaultBoltNetworkClient(server.url), "pk_test"), SessionTokenHolder()))
        // A minimal ViewModelFactoryProvider with its own store and a NewInstanceFactory is passed
        // as parentFragment.
        val owner = object : ViewModelFactoryProvider {
            override val viewModelStore = ViewModelStore()
            override val viewModelFactory = ViewModelProvider.NewInstanceFactory()
        }
        val events = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            BoltCustomTheme {
                BoltTheme {
                    // The lambda after onBack is the login callback, passed by position, and it
                    // records loggedIn.
                    OtpBottomSheetContent(
                        "ann@example.com", LoginMethod.EMAIL, "a**@example.com",
                        isBottomSheetExpanded = true,
                        parentFragment = owner,
                        onBack = { events += "back" },
                        { events += "loggedIn" },
                        viewModel = viewModel,
                    )
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Clicks the single node showing Send code, or its parent when the parent holds OnClick,
        // because the text may sit on a child of the clickable node.
        activity.nodes().single { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == "Send code" } }
            .let { (it.parent?.takeIf { p -> SemanticsActions.OnClick in p.config } ?: it).config[SemanticsActions.OnClick].action!!() }
        // A node that accepts SetText appears once the code field is shown after the send request.
        idleUntil { activity.nodes().any { SemanticsActions.SetText in it.config } }
        // The code is typed through SetText and no further click follows, so the sheet is expected
        // to log in on input alone.
        activity.nodes().first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!(AnnotatedString("246810"))
        idleUntil { events.isNotEmpty() }

        // The expected order has onBack reported before the login callback.
        assertEquals(listOf("back", "loggedIn"), events)
        assertEquals(listOf("/v1/verification", "/v1/login"), server.calls.map { it.path })
    }
}
