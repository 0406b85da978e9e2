/*
 * Holds one SDK-wide instance that launches checkout, SSO login and card payment-flow screens,
 * turns their activity results into delegate callbacks, and authorizes payments with a stored
 * tokenized card. Each flow has three parts that must be used together: a launcher factory, which
 * registers a result callback, a start method, which builds the Intent, and a handler, which reads
 * the result extras. The payment flow and authorizePayment share state. A successful payment-flow
 * result stores the tokenized card, and authorizePayment needs that card before it can send a
 * request through the repository. Callers must run init once before get or any other member.
 */
package com.mirivo.checkout

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.mirivo.checkout.activity.BoltCheckoutActivity
import com.mirivo.checkout.activity.BoltPaymentFlowActivity
import com.mirivo.checkout.activity.BoltSSOLoginActivity
import com.mirivo.checkout.api.checkoutapi.UserIdentifier
import com.mirivo.checkout.api.checkoutapi.UserIdentity
import com.mirivo.checkout.base.activity.BoltActivity
import com.mirivo.checkout.injection.BoltCheckoutContainer
import com.mirivo.checkout.intl.BoltCheckoutDelegate
import com.mirivo.checkout.intl.BoltCheckoutResult
import com.mirivo.checkout.intl.BoltLoginDelegate
import com.mirivo.checkout.intl.BoltPaymentAuthorizationDelegate
import com.mirivo.checkout.intl.BoltPaymentFlowDelegate
import com.mirivo.checkout.logging.BoltEvent
import com.mirivo.checkout.logging.BoltLogLevel
import com.mirivo.checkout.logging.BoltLogger
import com.mirivo.checkout.logging.DefaultBoltLogger
import com.mirivo.checkout.model.BoltCheckoutConfig
import com.mirivo.checkout.model.BoltCheckoutUserInfo
import com.mirivo.checkout.model.BoltEnvironment
import com.mirivo.checkout.model.BoltLoginConfig
import com.mirivo.checkout.model.payment.BoltCreditCard
import com.mirivo.checkout.model.payment.BoltPaymentMethod
import com.mirivo.checkout.repository.AsyncResult
import com.mirivo.checkout.repository.CheckoutRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Built only through companion init, so the container, logger and repository below exist once per
 * process and are shared by all flows.
 */
@StabilityInferred(parameters = 0)
public class BoltCheckout private constructor(
    application: Application,
    private val publishableKey: String,
    private val environment: BoltEnvironment,
    logger: BoltLogger
) {
    /**
     * Builds the dependencies from the constructor arguments. The logger and checkoutRepository
     * are read from this container, not from the constructor parameters.
     */
    internal val container = BoltCheckoutContainer(
        application,
        environment,
        publishableKey,
        logger
    )

    /** Internal logger reference for SDK-wide logging. */
    internal val log: BoltLogger get() = container.logger

    /**
     * Captured once at construction. Every authorizePayment call uses this same repository.
     */
    private val checkoutRepository: CheckoutRepository = container.checkoutRepository

    /**
     * Only the payment-flow result handler writes this field, and authorizePayment reads it. It is
     * volatile so the card stored in a result callback is visible to a later authorize call made
     * on another thread. It stays null until the first successful payment flow.
     */
    @Volatile
    private var tokenizeCreditCard: BoltCreditCard? = null

    // Delegate of the checkout in progress; cleared once its result has been handled.
    @Volatile
    internal var activeCheckoutDelegate: BoltCheckoutDelegate? = null

    /**
     * Pass a launcher from getBoltCheckoutActivityResultLauncher; otherwise no
     * BoltCheckoutDelegate hears the result. The launch is asynchronous, and the outcome arrives
     * later in the handler below.
     */
    public fun startCheckout(
        checkoutConfig: BoltCheckoutConfig,
        context: Context,
        checkoutActivityResultLauncher: ActivityResultLauncher<Intent>
    ) {
        // Log metadata values are strings, so the boolean flag is converted with toString.
        log.log(
            BoltLogLevel.INFO,
            BoltEvent.CHECKOUT_START,
            "Starting checkout",
            mapOf("nativeCheckout" to checkoutConfig.nativeCheckout.toString())
        )

        val intent = Intent(context, BoltCheckoutActivity::class.java)
        // All three start methods attach the environment and publishable key through this shared
        // BoltActivity helper before adding flow-specific extras.
        BoltActivity.prepareBaseExtra(intent, environment, publishableKey)
        // putExtra only compiles for Parcelable or Serializable values, so BoltCheckoutConfig must
        // be one of them for this line to build.
        intent.putExtra("checkout_config", checkoutConfig)

        checkoutActivityResultLauncher.launch(intent)
    }

    /**
     * Wraps the handler in a StartActivityForResult registration. AndroidX requires
     * registerForActivityResult to run before the fragment is started, so call this during setup,
     * not at checkout time.
     */
    public fun getBoltCheckoutActivityResultLauncher(
        fragment: Fragment,
        boltCheckoutDelegate: BoltCheckoutDelegate
    ): ActivityResultLauncher<Intent> {
        val contract = ActivityResultContracts.StartActivityForResult()
        val callback = ActivityResultCallback(getBoltCheckoutActivityResultHandler(boltCheckoutDelegate))
        return fragment.registerForActivityResult(contract, callback)
    }

    /**
     * Same registration as the Fragment overload, bound to the activity's lifecycle instead.
     */
    public fun getBoltCheckoutActivityResultLauncher(
        activity: ComponentActivity,
        boltCheckoutDelegate: BoltCheckoutDelegate
    ): ActivityResultLauncher<Intent> {
        val contract = ActivityResultContracts.StartActivityForResult()
        val callback = ActivityResultCallback(getBoltCheckoutActivityResultHandler(boltCheckoutDelegate))
        return activity.registerForActivityResult(contract, callback)
    }

    /**
     * Sets activeCheckoutDelegate as soon as the handler is created, which is when a launcher is
     * registered, not when checkout starts. Registering a second launcher replaces the active
     * delegate.
     */
    public fun getBoltCheckoutActivityResultHandler(
        boltCheckoutDelegate: BoltCheckoutDelegate
    ): (result: ActivityResult) -> Unit {
        activeCheckoutDelegate = boltCheckoutDelegate
        return activityResultCallback@{ result ->
            result.data?.setExtrasClassLoader(BoltCheckoutResult::class.java.classLoader)
            val checkoutResult = result.data
                ?.extras
                ?.let { BundleCompat.getParcelable(it, "checkout_result", BoltCheckoutResult::class.java) }

            // Success needs both RESULT_OK and a parsed result. For example, RESULT_OK with no
            // checkout_result extra matches neither branch, so no delegate method is called.
            if (result.resultCode == Activity.RESULT_OK && checkoutResult != null) {
                log.log(
                    BoltLogLevel.INFO,
                    BoltEvent.CHECKOUT_SUCCESS,
                    "Checkout completed successfully",
                    mapOf("transactionId" to checkoutResult.id)
                )
                boltCheckoutDelegate.onCheckoutSuccess(checkoutResult)
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                // A cancelled result is split by the error_reason extra: present means an error,
                // absent means the user cancelled.
                val errorMessage = result.data?.getStringExtra("error_reason")
                if (errorMessage != null) {
                    log.log(
                        BoltLogLevel.ERROR,
                        BoltEvent.CHECKOUT_ERROR,
                        "Checkout error",
                        mapOf("reason" to errorMessage)
                    )
                    boltCheckoutDelegate.onCheckoutError(errorMessage)
                } else {
                    log.log(BoltLogLevel.INFO, BoltEvent.CHECKOUT_CANCEL, "Checkout cancelled by user")
                    boltCheckoutDelegate.onCheckoutCancel()
                }
            }
            // Runs after every result, including result codes that matched no branch.
            activeCheckoutDelegate = null
        }
    }

    /**
     * The default BoltLoginConfig() is used when the caller passes none. Its usePkce value is
     * forwarded as is_code_challenge_required.
     */
    public fun startLogin(
        context: Context,
        loginActivityResultLauncher: ActivityResultLauncher<Intent>,
        loginConfig: BoltLoginConfig = BoltLoginConfig()
    ) {
        log.log(BoltLogLevel.INFO, BoltEvent.LOGIN_START, "Starting SSO login")
        val intent = Intent(context, BoltSSOLoginActivity::class.java)
        BoltActivity.prepareBaseExtra(intent, environment, publishableKey)
        intent.putExtra("is_code_challenge_required", loginConfig.usePkce)
        loginActivityResultLauncher.launch(intent)
    }

    public fun getLoginActivityResultLauncher(
        fragment: Fragment,
        boltLoginDelegate: BoltLoginDelegate
    ): ActivityResultLauncher<Intent> {
        val contract = ActivityResultContracts.StartActivityForResult()
        val callback = ActivityResultCallback(getLoginActivityResultHandler(boltLoginDelegate))
        return fragment.registerForActivityResult(contract, callback)
    }

    public fun getLoginActivityResultLauncher(
        activity: ComponentActivity,
        boltLoginDelegate: BoltLoginDelegate
    ): ActivityResultLauncher<Intent> {
        val contract = ActivityResultContracts.StartActivityForResult()
        val callback = ActivityResultCallback(getLoginActivityResultHandler(boltLoginDelegate))
        return activity.registerForActivityResult(contract, callback)
    }

    /**
     * Unlike the checkout handler, this one keeps no active-delegate state and captures only the
     * given delegate.
     */
    public fun getLoginActivityResultHandler(
        boltLoginDelegate: BoltLoginDelegate
    ): (result: ActivityResult) -> Unit {
        return activityResultCallback@{ result ->
            val authCode: String? = result.data?.getStringExtra("login_auth_code")
            val codeVerifier: String? = result.data?.getStringExtra("login_code_verifier")
            // A missing login_state extra is passed on as an empty string, never as null.
            val stateToken: String = result.data?.getStringExtra("login_state") ?: ""

            // Success needs RESULT_OK, a non-empty auth code and a non-null verifier. An empty
            // verifier still passes, while an empty auth code does not. For example, code "abc"
            // with verifier "" succeeds, but code "" fails. A RESULT_OK failure here reaches no
            // callback.
            if (result.resultCode == Activity.RESULT_OK &&
                !authCode.isNullOrEmpty() &&
                codeVerifier != null
            ) {
                log.log(BoltLogLevel.INFO, BoltEvent.LOGIN_SUCCESS, "SSO login succeeded")
                boltLoginDelegate.onLoginSuccess(authCode, codeVerifier, stateToken)
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                val errorMessage = result.data?.getStringExtra("error_reason")
                if (errorMessage != null) {
                    log.log(
                        BoltLogLevel.ERROR,
                        BoltEvent.LOGIN_ERROR,
                        "SSO login error",
                        mapOf("reason" to errorMessage)
                    )
                    boltLoginDelegate.onLoginError(errorMessage)
                } else {
                    log.log(BoltLogLevel.INFO, BoltEvent.LOGIN_CANCEL, "SSO login cancelled by user")
                    boltLoginDelegate.onLoginCancel()
                }
            }
        }
    }

    /**
     * Adds no extras beyond the base ones. The result is read by
     * getPaymentFlowActivityResultHandler.
     */
    public fun startPaymentFlow(
        context: Context,
        paymentFlowActivityLauncher: ActivityResultLauncher<Intent>
    ) {
        log.log(BoltLogLevel.INFO, BoltEvent.PAYMENT_FLOW_START, "Starting payment flow")
        val intent = Intent(context, BoltPaymentFlowActivity::class.java)
        BoltActivity.prepareBaseExtra(intent, environment, publishableKey)
        paymentFlowActivityLauncher.launch(intent)
    }

    /**
     * Fragment variant; the same registration timing rule as the checkout launcher applies.
     */
    public fun getPaymentFlowActivityResultLauncher(
        fragment: Fragment,
        boltPaymentFlowDelegate: BoltPaymentFlowDelegate
    ): ActivityResultLauncher<Intent> {
        val contract = ActivityResultContracts.StartActivityForResult()
        val callback = ActivityResultCallback(getPaymentFlowActivityResultHandler(boltPaymentFlowDelegate))
        return fragment.registerForActivityResult(contract, callback)
    }

    /**
     * Activity variant of the payment-flow launcher registration.
     */
    public fun getPaymentFlowActivityResultLauncher(
        activity: ComponentActivity,
        boltPaymentFlowDelegate: BoltPaymentFlowDelegate
    ): ActivityResultLauncher<Intent> {
        val contract = ActivityResultContracts.StartActivityForResult()
        val callback = ActivityResultCallback(getPaymentFlowActivityResultHandler(boltPaymentFlowDelegate))
        return activity.registerForActivityResult(contract, callback)
    }

    /**
     * The extra payment_methods_add_card_result carries the tokenized card. Only RESULT_OK with
     * that extra present counts as success.
     */
    public fun getPaymentFlowActivityResultHandler(
        boltPaymentFlowDelegate: BoltPaymentFlowDelegate
    ): (result: ActivityResult) -> Unit {
        return activityResultCallback@{ result ->
            val tokenizedCreditCard = result.data
                ?.getParcelableExtra<BoltCreditCard>("payment_methods_add_card_result")

            if (result.resultCode == Activity.RESULT_OK && tokenizedCreditCard != null) {
                // Stored before the delegate is notified, so the delegate can call
                // authorizePayment from inside onPaymentFlowSuccess. A failed or cancelled flow
                // leaves any earlier card in place.
                tokenizeCreditCard = tokenizedCreditCard
                log.log(BoltLogLevel.INFO, BoltEvent.PAYMENT_AUTH_SUCCESS, "Payment flow completed successfully")
                boltPaymentFlowDelegate.onPaymentFlowSuccess(
                    BoltPaymentMethod.CREDIT_CARD,
                    tokenizedCreditCard
                )
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                val errorMessage = result.data?.getStringExtra("error_reason")
                if (errorMessage != null) {
                    log.log(
                        BoltLogLevel.ERROR,
                        BoltEvent.PAYMENT_AUTH_ERROR,
                        "Payment flow error",
                        mapOf("reason" to errorMessage)
                    )
                    boltPaymentFlowDelegate.onPaymentFlowError(errorMessage)
                } else {
                    // A cancel without error_reason goes to the delegate without a log entry.
                    boltPaymentFlowDelegate.onPaymentFlowCancel()
                }
            }
        }
    }

    /**
     * Requires a prior successful payment flow. Without one, it calls onPaymentAuthorizationError
     * synchronously and sends no request. Otherwise it returns at once, and results arrive later
     * on the main thread.
     */
    public fun authorizePayment(
        boltCheckoutUserInfo: BoltCheckoutUserInfo,
        orderToken: String,
        boltPaymentAuthorizationDelegate: BoltPaymentAuthorizationDelegate
    ) {
        // Reads the volatile field once, so the card that passed the null check is the same one
        // sent, even if another flow replaces it meanwhile.
        val localTokenizeCard = tokenizeCreditCard
        if (localTokenizeCard == null) {
            log.log(BoltLogLevel.ERROR, BoltEvent.PAYMENT_AUTH_ERROR, "No tokenized credit card available")
            boltPaymentAuthorizationDelegate.onPaymentAuthorizationError(
                "Please get a tokenized credit card before using it to check out"
            )
        } else {
            // Runs on the main dispatcher, so every delegate callback in this block runs on the
            // main thread. Every value the repository flow emits is handled in turn, so one call
            // can produce several callbacks.
            CoroutineScope(Dispatchers.Main).launch {
                checkoutRepository.authorizePayment(
                    UserIdentity(
                        boltCheckoutUserInfo.firstName,
                        boltCheckoutUserInfo.lastName
                    ),
                    UserIdentifier(
                        boltCheckoutUserInfo.email,
                        boltCheckoutUserInfo.phoneNumber
                    ),
                    orderToken,
                    localTokenizeCard,
                    boltCheckoutUserInfo.shouldCreateBoltAccount
                ).collect { paymentResponse ->
                    if (paymentResponse is AsyncResult.Success) {
                        // Success here only means the request completed. Whether the payment was
                        // approved depends on the authorization status below.
                        val transaction = paymentResponse.value

                        // Exact string match. Any other status, for example "failed", goes to
                        // onPaymentAuthorizationFail with that status and its reason.
                        if (transaction.authorization.status == "succeeded") {
                            log.log(
                                BoltLogLevel.INFO,
                                BoltEvent.PAYMENT_AUTH_SUCCESS,
                                "Payment authorized",
                                mapOf("orderReference" to transaction.reference)
                            )
                            boltPaymentAuthorizationDelegate.onPaymentAuthorizationSuccess(transaction.reference)
                        } else {
                            log.log(
                                BoltLogLevel.ERROR,
                                BoltEvent.PAYMENT_AUTH_ERROR,
                                "Payment authorization failed",
                                mapOf(
                                    "status" to transaction.authorization.status,
                                    "reason" to transaction.authorization.reason
                                )
                            )
                            boltPaymentAuthorizationDelegate.onPaymentAuthorizationFail(
                                transaction.authorization.status,
                                transaction.authorization.reason
                            )
                        }
                    } else if (paymentResponse is AsyncResult.Error) {
                        // A null errorMsg is replaced with an empty string, both in the log and in
                        // the delegate call, so the delegate always gets a non-null message. Other
                        // AsyncResult kinds reach no callback.
                        log.log(
                            BoltLogLevel.ERROR,
                            BoltEvent.PAYMENT_AUTH_ERROR,
                            "Payment authorization error",
                            mapOf("reason" to (paymentResponse.errorMsg ?: ""))
                        )
                        boltPaymentAuthorizationDelegate.onPaymentAuthorizationError(
                            paymentResponse.errorMsg ?: ""
                        )
                    }
                }
            }
        }
    }

    /**
     * Removes every cookie in the app's shared WebView CookieManager, not just ones set by these
     * flows. The null callback means the caller is not told when removal finishes.
     */
    public fun logout() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
    }

    /**
     * Holds the process-wide singleton and the only way to create it.
     */
    public companion object {
        /**
         * Volatile so an instance set by init on one thread is seen by get on another.
         */
        @Volatile
        public var instance: BoltCheckout? = null

        /**
         * Creates the instance on the first call. Any later call logs with the logger passed to
         * that call and throws, leaving the existing instance and its settings unchanged.
         */
        @JvmStatic
        public fun init(
            application: Application,
            publishableKey: String,
            environment: BoltEnvironment = BoltEnvironment.PRODUCTION,
            logger: BoltLogger = DefaultBoltLogger()
        ) {
            if (instance == null) {
                instance = BoltCheckout(
                    application = application,
                    publishableKey = publishableKey,
                    environment = environment,
                    logger = logger
                )
                // Only the first 8 characters of the key, followed by a fixed suffix, are logged.
                // A key shorter than 8 characters is logged whole, because take returns the entire
                // string.
                logger.log(
                    BoltLogLevel.INFO,
                    BoltEvent.SDK_INIT,
                    "BoltCheckout SDK initialized",
                    mapOf(
                        "environment" to environment.name,
                        "publishableKey" to publishableKey.take(8) + "\u2026"
                    )
                )
            } else {
                logger.log(BoltLogLevel.ERROR, BoltEvent.SDK_INIT_ERROR, "BoltCheckout already initialized")
                throw Exception("Please only initialize BoltCheckout once")
            }
        }

        /**
         * Throws if init has not run, so call init, typically from Application, before any flow
         * uses get.
         */
        @JvmStatic
        public fun get(): BoltCheckout {
            return instance ?: throw Exception("Please initialize BoltCheckout before using it")
        }
    }
}
