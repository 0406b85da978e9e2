/*
 * Dagger factory for the Google Places PlacesClient. It needs nothing beyond the module, and get()
 * simply delegates to NetworkModule.provideGooglePlacesClient through the static helper.
 */
package com.mirivo.checkout.injection;

import com.google.android.libraries.places.api.net.PlacesClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideGooglePlacesClientFactory implements Factory<PlacesClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideGooglePlacesClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public PlacesClient get() {
    return provideGooglePlacesClient(module);
  }

  public static NetworkModule_ProvideGooglePlacesClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGooglePlacesClientFactory(module);
  }

  public static PlacesClient provideGooglePlacesClient(NetworkModule instance) {
    // A null PlacesClient from the module shows up here as a NullPointerException, not as a null
    // injected value.
    return Preconditions.checkNotNullFromProvides(instance.provideGooglePlacesClient());
  }
}
