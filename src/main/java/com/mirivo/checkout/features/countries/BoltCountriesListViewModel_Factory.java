/*
 * Creates BoltCountriesListViewModel instances, which need no dependencies, for Dagger.
 */
package com.mirivo.checkout.features.countries;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BoltCountriesListViewModel_Factory implements Factory<BoltCountriesListViewModel> {
  @Override
  public BoltCountriesListViewModel get() {
    return newInstance();
  }

  public static BoltCountriesListViewModel_Factory create() {
    // The factory holds no state, so one shared instance is returned, and the holder class delays
    // creating it until the first create() call.
    return InstanceHolder.INSTANCE;
  }

  public static BoltCountriesListViewModel newInstance() {
    return new BoltCountriesListViewModel();
  }

  private static final class InstanceHolder {
    private static final BoltCountriesListViewModel_Factory INSTANCE = new BoltCountriesListViewModel_Factory();
  }
}
