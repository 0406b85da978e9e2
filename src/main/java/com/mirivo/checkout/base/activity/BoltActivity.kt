package com.mirivo.checkout.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.R
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.model.BoltEnvironment

/**
 * The default layout must contain R.id.fragment_container, because navigateToFragment replaces
 * into fragmentContainerId, which defaults to that id.
 */
open class BoltActivity(
    @LayoutRes contentLayoutId: Int = R.layout.bolt_activity
) : AppCompatActivity(contentLayoutId), ViewModelFactoryProvider {

    open val fragmentContainerId: Int = R.id.fragment_container

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, which inflates contentLayoutId, so the window is already
        // edge-to-edge when the layout is set.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    /**
     * Environment passed in the starting intent, [BoltEnvironment.PRODUCTION] when missing
     *
     * @see prepareBaseExtra
     */
    val environment: BoltEnvironment
        get() = intent.extras?.getSerializable(ENVIRONMENT) as BoltEnvironment? ?: BoltEnvironment.PRODUCTION

    /**
     * Publishable key passed in the starting intent, empty when missing
     *
     * @see prepareBaseExtra
     */
    val publishableKey: String
        get() = intent.extras?.getString(PUBLISHABLE_KEY).orEmpty()

    /**
     * Method to get factory used to build view models
     *
     * @return [ViewModelProvider.Factory] provided by [BoltCheckout]'s container
     */
    override val viewModelFactory: ViewModelProvider.Factory
        get() = BoltCheckout.get().container.viewModelFactory

    /**
     * Supportive method that sets errorReason as a canceled result and optionally closes [BoltActivity]
     *
     * @param errorReason will be send to target activity trough [Intent] aims activity result
     * @param shouldFinishActivity when it is `true`, this activity is finished
     */
    fun setErrorReason(
        errorReason: String,
        shouldFinishActivity: Boolean = false,
    ) {
        val data = Intent().apply {
            putExtra(ACTIVITY_RESULT_ERROR_REASON_KEY, errorReason)
        }
        // This sets the result only. It reaches the caller when the activity finishes, and a later
        // setResult call replaces it.
        setResult(Activity.RESULT_CANCELED, data)
        if (shouldFinishActivity) finish()
    }

    /**
     * Method that's handle for navigation in this module
     *
     * @param fragment that will be shown in the fragment container
     * @param shouldAddToBackStack when it is `true`, the transaction will be added to a backstack
     * @param backStackName custom name that can be used for more specific clearing backstacks
     */
    open fun navigateToFragment(
        fragment: Fragment,
        shouldAddToBackStack: Boolean = true,
        backStackName: String? = null,
    ) {
        // Replace removes the fragment currently in the container. With the back stack on, Back
        // restores it. A null backStackName adds an unnamed entry.
        supportFragmentManager.beginTransaction()
            .replace(fragmentContainerId, fragment)
            .apply { if (shouldAddToBackStack) addToBackStack(backStackName) }
            .commit()
    }

    companion object {

        const val ENVIRONMENT = "environment"
        const val PUBLISHABLE_KEY = "publishable_key"
        const val ACTIVITY_RESULT_ERROR_REASON_KEY = "error_reason"

        /**
         * Function used by [BoltCheckout] to prepare base needed arguments to open this activity properly
         */
        fun prepareBaseExtra(
            intent: Intent,
            environment: BoltEnvironment,
            publishableKey: String,
        ) {
            // The environment is stored as a Serializable, and the environment getter reads it
            // back under the same key. A missing extra falls back to PRODUCTION, and a missing key
            // falls back to an empty string.
            intent.putExtra(ENVIRONMENT, environment)
            intent.putExtra(PUBLISHABLE_KEY, publishableKey)
        }
    }
}
