/*
 * Lists the nine String fields selected for the FullStoreAddressView fragment as compiled
 * selections. They appear in the same order, and with the same nullability, that
 * FullStoreAddressViewImpl_ResponseAdapter reads and writes.
 */
package com.garvatro.graphql.generated.fragment.selections

import androidx.compose.runtime.internal.StabilityInferred
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull
import com.garvatro.graphql.generated.type.GraphQLString

@StabilityInferred(parameters = 0)
public object FullStoreAddressViewSelections {
  /**
   * Only streetAddress1, locality, region and postalCode carry notNull(). The other five are
   * nullable, which is why the adapter reads them with NullableStringAdapter and leaves them null
   * when absent. Changing a field's nullability here means changing its adapter and its
   * missingField check as well.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "streetAddress1",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "streetAddress2",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "streetAddress3",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "streetAddress4",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "locality",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "region",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "postalCode",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "countryCode",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "country",
      type = GraphQLString.type
    ).build()
  )
}
