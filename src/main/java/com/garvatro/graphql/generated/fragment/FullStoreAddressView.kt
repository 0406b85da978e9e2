/*
 * Store address fragment data in which streetAddress1, locality, region and postalCode are
 * non-null, while the other street lines, countryCode and country may be null.
 */
package com.garvatro.graphql.generated.fragment

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Fragment

@StabilityInferred(parameters = 1)
data class FullStoreAddressView(
  val streetAddress1: String,
  val streetAddress2: String?,
  val streetAddress3: String?,
  val streetAddress4: String?,
  val locality: String,
  val region: String,
  val postalCode: String,
  val countryCode: String?,
  val country: String?
) : Fragment.Data
