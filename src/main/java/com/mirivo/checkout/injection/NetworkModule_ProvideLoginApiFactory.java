/*
 * Dagger factory for LoginApi. get() resolves the publishable key, a BoltNetworkClient and the API
 * key, and the static helper passes them to NetworkModule.provideLoginApi and null-checks the
 * result. Which client and which Strings arrive depends on the qualified bindings passed into the
 * constructor.
 */
package com.mirivo.checkout.injection;

import com.mirivo.checkout.api.account.LoginApi;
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
public final class NetworkModule_ProvideLoginApiFactory implements Factory<LoginApi> {
  private final NetworkModule module;

  /**
   * Both key providers have type Provider<String>, so only their constructor positions keep the
   * publishable key and API key apart. Swapping the two arguments would still compile.
   */
  private final Provider<String> publishableKeyProvider;

  private final Provider<BoltNetworkClient> networkClientProvider;

  private final Provider<String> apiKeyProvider;

  public NetworkModule_ProvideLoginApiFactory(NetworkModule module,
      Provider<String> publishableKeyProvider,
      Provider<BoltNetworkClient> networkClientProvider, Provider<String> apiKeyProvider) {
    this.module = module;
    this.publishableKeyProvider = publishableKeyProvider;
    this.networkClientProvider = networkClientProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public LoginApi get() {
    // Providers are resolved left to right: publishable key, then network client, then API key.
    return provideLoginApi(module, publishableKeyProvider.get(), networkClientProvider.get(), apiKeyProvider.get());
  }

  public static NetworkModule_ProvideLoginApiFactory create(NetworkModule module,
      Provider<String> publishableKeyProvider,
      Provider<BoltNetworkClient> networkClientProvider, Provider<String> apiKeyProvider) {
    return new NetworkModule_ProvideLoginApiFactory(module, publishableKeyProvider, networkClientProvider, apiKeyProvider);
  }

  public static LoginApi provideLoginApi(NetworkModule instance, String publishableKey,
      BoltNetworkClient networkClient, String apiKey) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoginApi(publishableKey, networkClient, apiKey));
  }
}
