/*
 * Dagger factory for the checkout BoltNetworkClient. get() fetches the BoltEnvironment from its
 * provider and passes it, with the module, to the static helper. The helper delegates to
 * NetworkModule.provideCheckoutNetworkClient and throws NullPointerException on a null result.
 */
package com.mirivo.checkout.injection;

import com.mirivo.checkout.model.BoltEnvironment;
import com.mirivo.networking.BoltNetworkClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvideCheckoutNetworkClientFactory implements Factory<BoltNetworkClient> {
  private final NetworkModule module;

  private final Provider<BoltEnvironment> environmentProvider;

  public NetworkModule_ProvideCheckoutNetworkClientFactory(NetworkModule module,
      Provider<BoltEnvironment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public BoltNetworkClient get() {
    // The environment provider is queried on every call, and a new client is built each time
    // because nothing is cached here.
    return provideCheckoutNetworkClient(module, environmentProvider.get());
  }

  public static NetworkModule_ProvideCheckoutNetworkClientFactory create(NetworkModule module,
      Provider<BoltEnvironment> environmentProvider) {
    return new NetworkModule_ProvideCheckoutNetworkClientFactory(module, environmentProvider);
  }

  /**
   * This static form lets callers build the client without a factory instance and still applies
   * the same null check.
   */
  public static BoltNetworkClient provideCheckoutNetworkClient(NetworkModule instance,
      BoltEnvironment environment) {
    return Preconditions.checkNotNullFromProvides(instance.provideCheckoutNetworkClient(environment));
  }
}
