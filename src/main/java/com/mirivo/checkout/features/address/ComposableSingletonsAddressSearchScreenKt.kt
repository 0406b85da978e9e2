package com.mirivo.checkout.features.address

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mirivo.checkout.R
import com.mirivo.ui.theme.BoltTheme

/**
 * Shared composable lambdas for AddressSearchScreen.kt
 *
 * Shows the example address text of the address search screen
 */
internal object ComposableSingletonsAddressSearchScreenKt {
  @JvmField
  val addressSearchExample: @Composable() () -> Unit = @Composable {
    Text(
      text = stringResource(id = R.string.address_search_example),
      modifier = Modifier.padding(BoltTheme.spacing.medium),
      color = BoltTheme.colors.borderPrimary)
  }
}
