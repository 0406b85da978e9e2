package com.mirivo.checkout.features.address

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mirivo.checkout.R
import com.mirivo.ui.theme.BoltTheme

/**
 * Shared composable lambdas for SavedAddressesList.kt
 *
 * Wraps the "more" horizontal icon
 * @see SavedAddressesList
 */
internal object ComposableSingletonsSavedAddressesListKt {
  @JvmField
  val moreHorizontalIcon: @Composable() () -> Unit = @Composable {
    // With a null description, screen readers skip this icon, so the enclosing control must carry
    // the label.
    Icon(painter = painterResource(id = R.drawable.ic_more_horizontal), contentDescription = null)
  }

  /**
   * Wraps the add address icon
   * @see SavedAddressesList
   */
  @JvmField
  val addAddressIcon: @Composable() () -> Unit = @Composable {
    // Unlike the other icons, this one has a spoken label and takes the primary button colour so
    // it reads as an action.
    Icon(
      painter = painterResource(id = R.drawable.ic_plus_small),
      contentDescription = stringResource(id = R.string.add_address),
      tint = BoltTheme.colors.buttonPrimaryDefault)
  }
}
