/*
 * Maps a checkout view state to a copy whose loading flag is replaced by the value given at
 * construction.
 */
package com.mirivo.checkout.features.checkout

internal class LoadingStateUpdate(private val loading: Boolean) :
    (BoltCheckoutViewModel.BoltCheckoutViewState) -> BoltCheckoutViewModel.BoltCheckoutViewState {
    override fun invoke(state: BoltCheckoutViewModel.BoltCheckoutViewState): BoltCheckoutViewModel.BoltCheckoutViewState {
        return state.copy(loading = loading)
    }
}
