package com.mirivo.checkout.features.address

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mirivo.checkout.R
import com.mirivo.ui.theme.BoltTheme

/**
 * Shared composable lambdas for BoltCheckoutSavedAddressListFragment.kt
 *
 * Wraps text view for 'Saved shipping address' text header
 * @see BoltCheckoutSavedAddressListFragment
 */
internal object ComposableSingletonsBoltCheckoutSavedAddressListFragmentKt {
  @JvmField
  val savedShippingAddressHeader: @Composable() () -> Unit = @Composable {
    // No modifier is applied, so the caller decides the spacing around this header.
    Text(text = stringResource(id = R.string.saved_shipping_address), style = BoltTheme.typography.h4)
  }
}
