package com.mirivo.checkout.features.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel

// Resolves the AddressViewModel through the given factory provider and renders the address view with it.
@Composable
public fun AddressView(
    modifier: Modifier = Modifier,
    config: AddressViewConfig,
    viewModelFactoryProvider: ViewModelFactoryProvider,
) {
    val viewModel = viewModelFactoryProvider.boltViewModel<AddressViewModel>()
    // Delegates to the overload that takes a ready AddressViewModel, so rendering doesn't depend
    // on how the model was built.
    AddressView(
        modifier = modifier,
        config = config,
        viewModel = viewModel,
    )
}
