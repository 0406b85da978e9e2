/*
 * Renders the address screen's bottom sheets and feeds the user's choice back into an
 * AddressViewModel. The first overload resolves that view model through the factory provider and
 * delegates to the second. The second picks a country list or an address verification view based
 * on the sheet type. Picking a country updates the form and then closes the sheet, while
 * verification closes first and then confirms the chosen address.
 */
package com.mirivo.checkout.features.address

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mirivo.checkout.component.BoltShippingFormFieldState
import com.mirivo.checkout.features.countries.CountryListScreen
import com.mirivo.checkout.features.shipping.AddressVerificationView
import com.mirivo.checkout.injection.ViewModelFactoryProvider

/**
 * Obtains the [AddressViewModel] from [viewModelFactoryProvider] and hands it, together with the other arguments, to
 * the overload that renders the bottom sheet for the given [AddressViewBottomSheetType].
 */
@Composable
internal fun AddressViewBottomSheetContent(
    bottomSheetType: AddressViewBottomSheetType,
    closeBottomSheet: () -> Unit,
    expanded: Boolean,
    viewModelFactoryProvider: ViewModelFactoryProvider,
) {
    // With viewModelFactoryProvider as the store owner, later compositions that use the same
    // provider get the same view model instance instead of a new one.
    val addressViewModel = viewModel<AddressViewModel>(
        viewModelStoreOwner = viewModelFactoryProvider,
        factory = viewModelFactoryProvider.viewModelFactory,
    )

    // The extra addressViewModel argument makes this call resolve to the second overload.
    AddressViewBottomSheetContent(
        bottomSheetType = bottomSheetType,
        closeBottomSheet = closeBottomSheet,
        expanded = expanded,
        viewModelFactoryProvider = viewModelFactoryProvider,
        addressViewModel = addressViewModel,
    )
}

/**
 * Renders the bottom sheet matching [bottomSheetType] and reports the user's choice to the supplied
 * [addressViewModel].
 */
@Composable
internal fun AddressViewBottomSheetContent(
    bottomSheetType: AddressViewBottomSheetType,
    closeBottomSheet: () -> Unit,
    expanded: Boolean,
    viewModelFactoryProvider: ViewModelFactoryProvider,
    addressViewModel: AddressViewModel,
) {
    // This fraction is passed to fillMaxHeight, so with 1000 px available the sheet takes 980 px.
    val bottomSheetHeightWeight = 0.98f

    // Country is an object matched by equality, while AddressVerification is matched with is,
    // which smart-casts bottomSheetType so its addresses can be read below.
    when (bottomSheetType) {
        AddressViewBottomSheetType.Country -> {
            // A selected country is written into the shipping form as a CountryField before the
            // sheet closes, and cancelling only closes it.
            CountryListScreen(
                modifier = Modifier.fillMaxHeight(bottomSheetHeightWeight),
                viewModelFactoryProvider = viewModelFactoryProvider,
                onCancelClick = closeBottomSheet,
                expanded = expanded,
                false,
                onCountrySelected = { country ->
                    addressViewModel.updateShippingFormField(BoltShippingFormFieldState.CountryField(country))
                    closeBottomSheet()
                },
            )
        }
        is AddressViewBottomSheetType.AddressVerification -> {
            // The sheet closes before the address the user chose is passed to confirmAddress.
            AddressVerificationView(
                verifiedAddress = bottomSheetType.verifiedAddress,
                inputtedAddress = bottomSheetType.inputtedAddress,
                onContinue = { address ->
                    closeBottomSheet()
                    addressViewModel.confirmAddress(address)
                },
            )
        }
    }
}
