/*
 * Dagger factory for the token BoltNetworkClient, shaped like the checkout client factory. get()
 * reads the BoltEnvironment from its provider, and the static helper calls
 * NetworkModule.provideTokenNetworkClient, rejecting a null result with NullPointerException.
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
public final class NetworkModule_ProvideTokenNetworkClientFactory implements Factory<BoltNetworkClient> {
  private final NetworkModule module;

  private final Provider<BoltEnvironment> environmentProvider;

  public NetworkModule_ProvideTokenNetworkClientFactory(NetworkModule module,
      Provider<BoltEnvironment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public BoltNetworkClient get() {
    // Each call re-reads the environment and builds a fresh client. Reuse across injections
    // depends on scoping applied outside this class.
    return provideTokenNetworkClient(module, environmentProvider.get());
  }

  /**
   * create and the public constructor are equivalent; both only store the module and the provider.
   */
  public static NetworkModule_ProvideTokenNetworkClientFactory create(NetworkModule module,
      Provider<BoltEnvironment> environmentProvider) {
    return new NetworkModule_ProvideTokenNetworkClientFactory(module, environmentProvider);
  }

  public static BoltNetworkClient provideTokenNetworkClient(NetworkModule instance,
      BoltEnvironment environment) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenNetworkClient(environment));
  }
}
