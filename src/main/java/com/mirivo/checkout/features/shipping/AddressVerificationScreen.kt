/*
 * Shows a suggested, verified shipping address beside the one the user typed and lets the user
 * pick one with two radio items. A single piece of remembered state holds the current pick, and
 * the continue button passes that pick to the caller's callback.
 */
package com.mirivo.checkout.features.shipping

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mirivo.checkout.R
import com.mirivo.checkout.component.BoltRadioListItem
import com.mirivo.checkout.model.BoltUserAddress
import com.mirivo.checkout.util.DeliveryUtils
import com.mirivo.ui.theme.BoltTheme

@Composable
fun AddressVerificationView(
    modifier: Modifier = Modifier,
    verifiedAddress: BoltUserAddress,
    inputtedAddress: BoltUserAddress,
    onContinue: (BoltUserAddress) -> Unit
) {
    // Starts on the suggested address. Because remember has no key, a new verifiedAddress in a
    // later recomposition does not reset a selection already made.
    var selectedAddress by remember { mutableStateOf(verifiedAddress) }
    Column(
        modifier = modifier.padding(BoltTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(BoltTheme.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(id = R.string.verify_your_address), style = BoltTheme.typography.h3)
        HorizontalDivider(modifier = Modifier.fillMaxWidth())
        Text(stringResource(R.string.verify_address_message), style = BoltTheme.typography.bodyMedium)
        // Selection is found by comparing with ==, not by an index. If the two addresses compare
        // equal, both items show as selected and either click gives the same result.
        BoltRadioListItem(
            isSelected = selectedAddress == verifiedAddress,
            onClick = { selectedAddress = verifiedAddress },
            text = stringResource(R.string.suggested),
            secondaryText = with(DeliveryUtils) { verifiedAddress.formatAddress() }
        )
        BoltRadioListItem(
            isSelected = selectedAddress == inputtedAddress,
            onClick = { selectedAddress = inputtedAddress },
            text = stringResource(R.string.you_entered),
            secondaryText = with(DeliveryUtils) { inputtedAddress.formatAddress() }
        )
        // Reads selectedAddress when clicked, so onContinue gets the latest pick. If the user
        // never taps an item, onContinue gets the suggested address.
        Button(
            onClick = {onContinue(selectedAddress)},
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
        ) {
            Text(text = stringResource(R.string.continue_to_payment), style = BoltTheme.typography.h5)
        }
    }
}
