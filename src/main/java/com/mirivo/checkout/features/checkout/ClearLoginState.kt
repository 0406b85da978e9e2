/*
 * Returns a copy of the view state with the login flag cleared and the profile removed.
 */
package com.mirivo.checkout.features.checkout

internal object ClearLoginState :
    (BoltCheckoutViewModel.BoltCheckoutViewState) -> BoltCheckoutViewModel.BoltCheckoutViewState {
    override fun invoke(state: BoltCheckoutViewModel.BoltCheckoutViewState) =
        state.copy(isLoggedIn = false, profile = null)
}
