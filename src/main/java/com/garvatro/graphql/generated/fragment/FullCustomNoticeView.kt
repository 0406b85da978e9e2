/*
 * Immutable GraphQL fragment data pairing two required strings, a type and a notice.
 */
package com.garvatro.graphql.generated.fragment

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.Fragment

@StabilityInferred(parameters = 1)
data class FullCustomNoticeView(
  val type: String,
  val notice: String
) : Fragment.Data
