package com.mirivo.checkout.features.checkout

import com.mirivo.checkout.BoltCheckout

/**
 * Notifies the host (onShippingOptionsComplete) and advances to the next guest checkout step.
 */
internal suspend fun notifyShippingOptionsAndAdvance(
    viewModel: BoltCheckoutViewModel,
    shouldAdvanceToNextGuestStep: Boolean
) {
    if (shouldAdvanceToNextGuestStep) {
        // Exceptions from the host delegate are swallowed so the step still advances.
        try {
            BoltCheckout.get().activeCheckoutDelegate?.onShippingOptionsComplete()
        } catch (e: Exception) {
            // Delegate failures are ignored
        }
        viewModel.advanceToGuestCheckoutNextStep()
    }

    // Loading is cleared whether or not the step advanced.
    viewModel.setLoadingState(false)
}
