package com.mirivo.checkout.injection

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A [ViewModelStoreOwner] that also provides the [ViewModelProvider.Factory] used to create its view models.
 */
interface ViewModelFactoryProvider : ViewModelStoreOwner {
    /**
     * Used by boltViewModel to create view models in this owner's store.
     */
    val viewModelFactory: ViewModelProvider.Factory
}
