/*
 * Dagger factory that builds the account BoltNetworkClient. get() pulls the environment, login
 * repository, publishable key and API key from their providers and passes them, with the module,
 * to the static provide method. That method calls NetworkModule.provideAccountNetworkClient and
 * rejects a null result. The factory keeps no cached instance, so any reuse comes from whatever
 * wraps it.
 */
package com.mirivo.checkout.injection;

import com.mirivo.checkout.model.BoltEnvironment;
import com.mirivo.checkout.repository.LoginRepository;
import com.mirivo.networking.BoltNetworkClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope and qualifier annotations are metadata for Dagger. No code in this class reads them,
 * and get() does not enforce singleton reuse.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvideAccountNetworkClientFactory implements Factory<BoltNetworkClient> {
  private final NetworkModule module;

  private final Provider<BoltEnvironment> environmentProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<String> publishableKeyProvider;

  private final Provider<String> apiKeyProvider;

  public NetworkModule_ProvideAccountNetworkClientFactory(NetworkModule module,
      Provider<BoltEnvironment> environmentProvider,
      Provider<LoginRepository> loginRepositoryProvider, Provider<String> publishableKeyProvider,
      Provider<String> apiKeyProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.publishableKeyProvider = publishableKeyProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public BoltNetworkClient get() {
    // Java evaluates arguments left to right, so the providers are queried in that order. If one
    // throws, the later providers are never queried.
    return provideAccountNetworkClient(module, environmentProvider.get(), loginRepositoryProvider.get(), publishableKeyProvider.get(), apiKeyProvider.get());
  }

  public static NetworkModule_ProvideAccountNetworkClientFactory create(NetworkModule module,
      Provider<BoltEnvironment> environmentProvider,
      Provider<LoginRepository> loginRepositoryProvider, Provider<String> publishableKeyProvider,
      Provider<String> apiKeyProvider) {
    return new NetworkModule_ProvideAccountNetworkClientFactory(module, environmentProvider, loginRepositoryProvider, publishableKeyProvider, apiKeyProvider);
  }

  public static BoltNetworkClient provideAccountNetworkClient(NetworkModule instance,
      BoltEnvironment environment, LoginRepository loginRepository, String publishableKey,
      String apiKey) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never passes into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountNetworkClient(environment, loginRepository, publishableKey, apiKey));
  }
}
