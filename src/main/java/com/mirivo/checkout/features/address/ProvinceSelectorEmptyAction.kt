package com.mirivo.checkout.features.address

// No-op default action for the province selector.
internal object ProvinceSelectorEmptyAction : () -> Unit {
    /**
     * Being an object, one shared instance serves every caller.
     */
    override fun invoke() {
    }
}
