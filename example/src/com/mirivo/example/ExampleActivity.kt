/*
 * Builds a one-screen host UI in code: five text fields, six buttons and a log view, each button
 * calling the library with values read from the fields at click time. The three result launchers
 * are lazy properties that onCreate forces early, and their delegates and the authorization
 * delegate all route into callback. callback needs log, which is assigned near the end of
 * onCreate, so no callback may run before then.
 */
package com.mirivo.example

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.intl.BoltCheckoutDelegate
import com.mirivo.checkout.intl.BoltCheckoutResult
import com.mirivo.checkout.intl.BoltFrontendShippingAndTaxResult
import com.mirivo.checkout.intl.BoltFrontendShippingOption
import com.mirivo.checkout.intl.BoltLoginDelegate
import com.mirivo.checkout.intl.BoltPaymentAuthorizationDelegate
import com.mirivo.checkout.intl.BoltPaymentFlowDelegate
import com.mirivo.checkout.intl.BoltShippingAddress
import com.mirivo.checkout.model.BoltCheckoutConfig
import com.mirivo.checkout.model.BoltCheckoutUserInfo
import com.mirivo.checkout.model.BoltLoginConfig
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.model.payment.BoltPaymentMethod

/**
 * The example host's one screen: registers the checkout, login and payment-flow launchers with
 * delegates that print every callback, and offers each public call of BoltCheckout.
 */
class ExampleActivity : ComponentActivity() {
    /**
     * A getter, not a stored value, so each use calls BoltCheckout.get() again and gets whatever
     * instance is current at that moment.
     */
    private val checkout get() = BoltCheckout.get()

    /**
     * Lazy so that registration uses this activity at first access; every delegate method only
     * turns its arguments into one log line.
     */
    private val checkoutLauncher by lazy {
        checkout.getBoltCheckoutActivityResultLauncher(this, object : BoltCheckoutDelegate {
            override fun onCheckoutSuccess(result: BoltCheckoutResult) =
                callback("onCheckoutSuccess reference=${result.reference} status=${result.status}")
            override fun onCheckoutError(errorReason: String) = callback("onCheckoutError $errorReason")
            override fun onCheckoutCancel() = callback("onCheckoutCancel")
            // Web checkout's page asks these of the host; the example passes its check and ships
            // at one flat rate within the US, nowhere else (null: the page gets no options).
            override suspend fun check() = true.also { callback("check -> $it") }
            // Example: an address with countryCode "US" yields one option, "Flat rate" at 500 with
            // a second argument of 0; any other country yields null, and the log then shows null
            // in place of the option list.
            override suspend fun fetchShippingOptions(address: BoltShippingAddress) =
                (if (address.countryCode == "US") BoltFrontendShippingAndTaxResult(listOf(BoltFrontendShippingOption("Flat rate", 500)), 0) else null)
                    .also { callback("fetchShippingOptions ${address.city} ${address.countryCode} -> ${it?.shippingOptions?.map { o -> "${o.service} ${o.cost} ${o.currency}" }}") }
            override fun onCartLoaded() = callback("onCartLoaded")
            override fun onCheckoutStart() = callback("onCheckoutStart")
            override fun onEmailEnter(email: String) = callback("onEmailEnter $email")
            override fun onNotify(eventName: String, eventSeverity: String) = callback("onNotify $eventName $eventSeverity")
            override fun onShippingDetailsComplete(address: BoltShippingAddress) = callback("onShippingDetailsComplete ${address.city} ${address.countryCode}")
            override fun onShippingOptionsComplete() = callback("onShippingOptionsComplete")
            override fun onPaymentSubmit() = callback("onPaymentSubmit")
        })
    }
    /**
     * The delegate logs the auth code, verifier and state exactly as received.
     */
    private val loginLauncher by lazy {
        checkout.getLoginActivityResultLauncher(this, object : BoltLoginDelegate {
            override fun onLoginSuccess(authCode: String, codeVerifier: String, state: String) =
                callback("onLoginSuccess code=$authCode verifier=$codeVerifier state=$state")
            override fun onLoginError(errorReason: String) = callback("onLoginError $errorReason")
            override fun onLoginCancel() = callback("onLoginCancel")
        })
    }
    /**
     * creditCard may be null, in which case last4 is logged as null.
     */
    private val paymentFlowLauncher by lazy {
        checkout.getPaymentFlowActivityResultLauncher(this, object : BoltPaymentFlowDelegate {
            override fun onPaymentFlowSuccess(paymentFlowMethod: BoltPaymentMethod, creditCard: BoltCreditCard?) =
                callback("onPaymentFlowSuccess $paymentFlowMethod last4=${creditCard?.last4}")
            override fun onPaymentFlowError(errorReason: String) = callback("onPaymentFlowError $errorReason")
            override fun onPaymentFlowCancel() = callback("onPaymentFlowCancel")
        })
    }
    /**
     * Not a launcher: authorizePayment takes this object directly, so it needs no registration in
     * onCreate.
     */
    private val authorizationDelegate = object : BoltPaymentAuthorizationDelegate {
        override fun onPaymentAuthorizationSuccess(orderReference: String) =
            callback("onPaymentAuthorizationSuccess $orderReference")
        override fun onPaymentAuthorizationFail(status: String, reason: String) =
            callback("onPaymentAuthorizationFail $status $reason")
        override fun onPaymentAuthorizationError(errorReason: String) =
            callback("onPaymentAuthorizationError $errorReason")
    }

    /**
     * Assigned in onCreate after the buttons; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var log: TextView
    /**
     * Keyed by label; the same strings serve as the fields' hints and as the keys field() looks
     * up.
     */
    private val fields = mutableMapOf<String, EditText>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered before the activity starts.
        checkoutLauncher; loginLauncher; paymentFlowLauncher
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Fields are added in list order, and each label becomes both its map key and its hint; a
        // lookup with any other string throws NoSuchElementException.
        for (label in listOf("Order token", "First name", "Last name", "Email", "Phone")) {
            fields[label] = EditText(this).apply {
                hint = label
                inputType = InputType.TYPE_CLASS_TEXT
                layout.addView(this)
            }
        }
        // Prefilled so that the checkout and authorize buttons work without typing.
        fields.getValue("Order token").setText("order_1")
        button(layout, "Native checkout") { startCheckout(nativeCheckout = true) }
        button(layout, "Web checkout") { startCheckout(nativeCheckout = false) }
        // Runs login with PKCE; the outcome arrives in loginLauncher's delegate.
        button(layout, "Login") { checkout.startLogin(this, loginLauncher, BoltLoginConfig(usePkce = true)) }
        button(layout, "Payment flow") { checkout.startPaymentFlow(this, paymentFlowLauncher) }
        button(layout, "Authorize payment") {
            // Reads the fields when clicked, so empty fields pass empty strings.
            val user = BoltCheckoutUserInfo(field("First name"), field("Last name"), field("Email"), field("Phone"))
            checkout.authorizePayment(user, field("Order token"), authorizationDelegate)
        }
        button(layout, "Logout") { checkout.logout(); callback("logged out") }
        // Added last, so it sits below the buttons.
        log = TextView(this).also { layout.addView(it) }
        setContentView(layout)
    }

    /**
     * The two checkout buttons share this launcher and delegate and differ only in the flag; with
     * the prefilled token, Native checkout sends config("order_1", nativeCheckout = true).
     */
    private fun startCheckout(nativeCheckout: Boolean) =
        checkout.startCheckout(BoltCheckoutConfig(field("Order token"), nativeCheckout = nativeCheckout), this, checkoutLauncher)

    /**
     * Returns the field's current text, which is an empty string when nothing was typed.
     */
    private fun field(label: String) = fields.getValue(label).text.toString()

    /**
     * Each call appends, so buttons appear in the order onCreate creates them.
     */
    private fun button(layout: LinearLayout, text: String, onClick: () -> Unit) {
        layout.addView(Button(this).apply { this.text = text; setOnClickListener { onClick() } })
    }

    /**
     * Prints to stdout as well, so runs without a visible screen still show each callback.
     */
    private fun callback(line: String) {
        println("callback: $line")
        log.append(line + "\n")
    }
}
