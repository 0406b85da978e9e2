package com.mirivo.checkout.features.checkout

/**
 * Copies the view state with the 'create Bolt account' flag set to [shouldCreate].
 */
internal class UpdateCreateBoltAccountOptionLambda(
    private val shouldCreate: Boolean,
) : (BoltCheckoutViewModel.BoltCheckoutViewState) -> BoltCheckoutViewModel.BoltCheckoutViewState {

    /**
     * Every other field keeps its value, so applying this repeatedly gives the same state.
     */
    override fun invoke(
        state: BoltCheckoutViewModel.BoltCheckoutViewState,
    ) = state.copy(
        createBoltAccount = shouldCreate
    )
}
