/*
 * Holds two shared icon lambdas for the address form, each drawing a purely decorative icon that
 * has no content description.
 */
package com.mirivo.checkout.features.address

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mirivo.checkout.R

/**
 * Shared composable lambdas for AddressView.kt
 *
 * Drop down icons used by the address form
 */
internal object ComposableSingletonsAddressViewKt {
  @JvmField
  val arrowDropDownIcon: @Composable() () -> Unit = @Composable {
    // Uses the Material outlined arrow vector rather than an app drawable.
    Icon(imageVector = Icons.Outlined.ArrowDropDown, contentDescription = null)
  }

  @JvmField
  val chevronDownIcon: @Composable() () -> Unit = @Composable {
    // Loads the small chevron from the app drawables; the null description keeps accessibility
    // services from announcing it.
    Icon(painter = painterResource(id = R.drawable.ic_chevron_down_small), contentDescription =
        null)
  }
}
