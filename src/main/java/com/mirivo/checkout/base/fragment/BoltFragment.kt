/*
 * Base fragment that takes its ViewModel factory from the BoltCheckout container and forwards
 * error reporting and navigation to its host activity.
 */
package com.mirivo.checkout.base.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mirivo.checkout.BoltCheckout
import com.mirivo.checkout.base.activity.BoltActivity
import com.mirivo.checkout.injection.ViewModelFactoryProvider

open class BoltFragment : Fragment(), ViewModelFactoryProvider {

    /**
     * Evaluated on each access, so the fragment caches no factory of its own.
     */
    override val viewModelFactory: ViewModelProvider.Factory
        get() = BoltCheckout.get().container.viewModelFactory

    /**
     * Both helpers throw if the fragment is detached or its host is not a BoltActivity.
     */
    fun setErrorReason(
        errorReason: String,
        shouldFinishActivity: Boolean
    ) {
        (requireActivity() as BoltActivity).setErrorReason(
            errorReason,
            shouldFinishActivity
        )
    }

    /**
     * By default the fragment goes on the back stack with no name.
     */
    fun navigateToFragment(
        fragment: Fragment,
        shouldAddToBackStack: Boolean = true,
        backStackName: String? = null
    ) {
        (requireActivity() as BoltActivity).navigateToFragment(
            fragment,
            shouldAddToBackStack,
            backStackName
        )
    }
}
