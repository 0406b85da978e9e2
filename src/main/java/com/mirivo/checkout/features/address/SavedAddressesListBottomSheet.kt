/*
 * Shows a bottom sheet of actions for one saved address: an edit row and a delete row. The first
 * overload gets a SavedAddressesListViewModel from the factory provider via boltViewModel and
 * passes it to the second overload, which draws the layout. Editing is left to the caller through
 * onAddressEditClick. Deleting goes to the view model, and then the sheet is closed.
 */
package com.mirivo.checkout.features.address

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mirivo.checkout.R
import com.mirivo.checkout.injection.ViewModelFactoryProvider
import com.mirivo.checkout.injection.boltViewModel
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.ui.theme.BoltTheme

/**
 * Entry point for callers that hold only a ViewModelFactoryProvider; the two overloads differ only
 * in their last parameter.
 */
@Composable
internal fun ShippingSavedAddressesListBottomSheet(
    address: BoltUserAddress,
    closeBottomSheet: () -> Unit,
    onAddressEditClick: (BoltUserAddress) -> Unit,
    viewModelFactoryProvider: ViewModelFactoryProvider,
) {
    val viewModel: SavedAddressesListViewModel = viewModelFactoryProvider.boltViewModel()
    ShippingSavedAddressesListBottomSheet(address, closeBottomSheet, onAddressEditClick, viewModel)
}

/**
 * Draws the sheet with a view model supplied directly, so no provider is needed here.
 */
@Composable
internal fun ShippingSavedAddressesListBottomSheet(
    address: BoltUserAddress,
    closeBottomSheet: () -> Unit,
    onAddressEditClick: (BoltUserAddress) -> Unit,
    viewModel: SavedAddressesListViewModel,
) {
    Column(
        modifier = Modifier.padding(vertical = BoltTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.medium),
    ) {
        // Tapping only calls onAddressEditClick; unlike the delete row it never calls
        // closeBottomSheet.
        Row(
            Modifier
                .clickable { onAddressEditClick(address) }
                .padding(horizontal = BoltTheme.spacing.medium)
                .fillMaxWidth(),
            Arrangement.spacedBy(BoltTheme.spacing.medium),
            Alignment.Top,
        ) {
            // The icon has no content description because the Text beside it labels the row.
            Icon(painter = painterResource(id = R.drawable.ic_pencil), contentDescription = null)
            Text(text = stringResource(id = R.string.edit_address))
        }
        Row(
            Modifier
                .clickable {
                    viewModel.deleteAddress(address)
                    // Runs as soon as deleteAddress returns; the result of the deletion is not
                    // checked here.
                    closeBottomSheet()
                }
                .padding(horizontal = BoltTheme.spacing.medium)
                .fillMaxWidth(),
            Arrangement.spacedBy(BoltTheme.spacing.medium),
            Alignment.Top,
        ) {
            Icon(painter = painterResource(id = R.drawable.ic_trash_can), contentDescription = null)
            Text(text = stringResource(id = R.string.delete_address))
        }
    }
}
