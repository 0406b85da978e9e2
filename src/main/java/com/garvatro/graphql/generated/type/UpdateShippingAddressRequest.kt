/*
 * Carries an input object with four required values and three Optional ones.
 */
package com.garvatro.graphql.generated.type

import com.apollographql.apollo.api.Optional

public data class UpdateShippingAddressRequest(
  public val orderToken: String,
  public val shippingAddress: Address,
  public val requestSource: RequestSourceType,
  public val currentCart: CartCreateInput,
  public val currentStep: Optional<String?> = Optional.Absent,
  public val loadMoreOptions: Optional<Boolean?> = Optional.Absent,
  public val estimatedDeliveryExperiment: Optional<Boolean?> = Optional.Absent,
)
