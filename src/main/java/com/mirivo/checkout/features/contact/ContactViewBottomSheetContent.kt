/*
 * Renders the body of the contact view's bottom sheet for the requested sheet type. The only type,
 * CountryCode, shows the country list with dialing codes. Picking a country closes the sheet first
 * and then sends the choice to the shared ContactViewModel as a CountryCode form-field update, so
 * the contact form picks up the new code. Cancelling only closes the sheet.
 */
package com.mirivo.checkout.features.contact

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.features.countries.CountryListScreen
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.model.Country

/**
 * The ContactViewModel is scoped to viewModelFactoryProvider, a ViewModelStoreOwner, so callers
 * using the same owner share one instance.
 */
@Composable
internal fun ContactViewBottomSheetContent(
    bottomSheetType: ContactViewBottomSheetType,
    closeBottomSheet: () -> Unit,
    expanded: Boolean,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    viewModel: ContactViewModel = viewModel(
        viewModelStoreOwner = viewModelFactoryProvider,
        factory = viewModelFactoryProvider.viewModelFactory,
    ),
) {
    when (bottomSheetType) {
        ContactViewBottomSheetType.CountryCode -> {
            // The list fills 98% of the available height, and it receives expanded so it can react
            // to the sheet's state.
            CountryListScreen(
                modifier = Modifier.fillMaxHeight(0.98f),
                viewModelFactoryProvider = viewModelFactoryProvider,
                onCancelClick = closeBottomSheet,
                expanded = expanded,
                showCountryCode = true,
                onCountrySelected = { selectedCountry: Country ->
                    closeBottomSheet()
                    viewModel.updateContactFormField(
                        BoltShippingFormFieldState.CountryCode(selectedCountry)
                    )
                }
            )
        }
    }
}
