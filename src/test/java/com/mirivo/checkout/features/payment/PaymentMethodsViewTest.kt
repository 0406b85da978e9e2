/*
 * Renders PaymentMethodsView in a Robolectric ComponentActivity and drives it through Compose
 * semantics by hand. It finds the compose root in the view tree, flattens the unmerged semantics
 * tree, reads texts, and clicks by calling a node's OnClick action. The test checks three things:
 * the order of the listed methods, that clicking PayPal reports it through
 * onPaymentMethodSelected, and that an AttemptToSavePaymentMethods command pushed into the shared
 * flow ends in onApmSaved. After each step the main looper is idled so composition and flow
 * collection can run.
 */
package com.mirivo.checkout.features.payment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import com.apollographql.apollo.ApolloClient
import com.mirivo.checkout.api.checkoutapi.CheckoutApi
import com.mirivo.checkout.api.checkoutapi.EligiblePaymentMethod
import com.mirivo.checkout.auth.SessionTokenHolder
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.repository.CheckoutRepository
import com.mirivo.networking.DefaultBoltNetworkClient
import com.mirivo.ui.theme.BoltTheme
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentMethodsViewTest {
    /**
     * Depth-first search of the view tree for the first view that is a compose root. It returns
     * null when there is none, and the test turns that into a failure with !!.
     */
    private fun View.composeRoot(): RootForTest? = this as? RootForTest
        ?: (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() }
        }

    /**
     * Flattens a semantics subtree in pre-order, each node before its children. An ancestor
     * therefore always comes before its descendants in the list.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    /**
     * Gathers the Text values of every node in the subtree. Nodes without a Text property add
     * nothing.
     */
    private fun SemanticsNode.texts(): List<String> = all().flatMap { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }
    }

    @Test
    fun choosingAnApmReportsItAndSaveSavesIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The one-slot buffer lets the non-suspending tryEmit below hand the command to the view's
        // collector. Without buffer space, tryEmit cannot store a value for an active subscriber.
        val commands = MutableSharedFlow<PaymentMethodsViewCommand>(extraBufferCapacity = 1)
        // Each callback appends to its own list, so the test can check what was picked apart from
        // what was saved.
        val selected = mutableListOf<PaymentMethod>()
        val saved = mutableListOf<PaymentMethod>()
        // Only paypal is eligible, yet the card label is expected too, ahead of PayPal.
        val config = PaymentMethodsViewConfig(
            eligiblePaymentMethods = listOf(EligiblePaymentMethod("paypal", true)),
            commands = commands,
            events = PaymentMethodsViewEvents(
                openBottomSheetType = {},
                onDebitCreditCardSaved = {},
                onApmSaved = { saved += it },
                onPaymentMethodSelected = { selected += it },
                onSavePaymentMethodError = {},
            ),
        )
        // The view model is passed in, so the provider's factory is never asked.
        val provider = object : ViewModelFactoryProvider {
            override val viewModelStore = activity.viewModelStore
            override val viewModelFactory = ViewModelProvider.NewInstanceFactory()
        }
        // The view model is handed straight to the view, so the test controls which
        // PaymentViewModel it uses. No LocalServer is started for its client.
        val viewModel = PaymentViewModel(CheckoutRepository(
            CheckoutApi("pk_test", DefaultBoltNetworkClient("http://127.0.0.1:9"), SessionTokenHolder()),
            ApolloClient.Builder().serverUrl("http://127.0.0.1:9").build(),
        ))
        // setContent attaches the compose view under the window's decor view, which is where
        // composeRoot searches.
        activity.setContent { BoltTheme { PaymentMethodsView(config = config, viewModelFactoryProvider = provider, viewModel = viewModel) } }
        // Idling runs the first composition before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The unmerged tree keeps each text on its own node. A row's label is therefore found on
        // the row's descendants, not merged into the row itself.
        val root = activity.window.decorView.composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode
        // Filtering to the two labels drops every other text while still checking their order:
        // card first, then PayPal.
        assertEquals(listOf("Credit or debit card", "PayPal"), root.texts().filter { it == "PayPal" || it == "Credit or debit card" })
        // In pre-order an ancestor comes before its descendants, so this picks the outermost
        // clickable node whose subtree shows PayPal.
        val payPalRow = root.all().first { SemanticsActions.OnClick in it.config && "PayPal" in it.texts() }
        // The action is nullable in the semantics API, hence !!. Invoking it stands in for a tap.
        payPalRow.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // The selection arrives as the PayPal method through onPaymentMethodSelected.
        assertEquals(listOf(PaymentMethod.PayPal), selected)

        // Save, sent by the checkout footer, stores the chosen APM.
        commands.tryEmit(PaymentMethodsViewCommand.AttemptToSavePaymentMethods)
        // Idling lets the view's collector take the command and run its save callback before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        // The saved method is the one clicked above.
        assertEquals(listOf(PaymentMethod.PayPal), saved)
    }
}
