/*
 * Gets a view model from the receiver's own store using its own factory, scoped to that owner and
 * optionally told apart by key.
 */
package com.mirivo.checkout.injection

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
internal inline fun <reified T : ViewModel> ViewModelFactoryProvider.boltViewModel(key: String? = null): T {
    return viewModel(
        viewModelStoreOwner = this,
        key = key,
        factory = this@boltViewModel.viewModelFactory,
    )
}
