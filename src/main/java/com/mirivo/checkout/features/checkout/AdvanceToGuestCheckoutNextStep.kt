package com.mirivo.checkout.features.checkout

/**
 * Any step other than 0 or 1, including negative values, ends up on step 2.
 */
internal object AdvanceToGuestCheckoutNextStep : (BoltCheckoutViewModel.BoltCheckoutViewState) -> BoltCheckoutViewModel.BoltCheckoutViewState {
    // Moves to the next checkout step; the last step (2) stays where it is.
    override fun invoke(state: BoltCheckoutViewModel.BoltCheckoutViewState) =
        when (state.checkoutStep) {
            0 -> state.copy(checkoutStep = 1)
            1 -> state.copy(checkoutStep = 2)
            else -> state.copy(checkoutStep = 2)
        }

}
