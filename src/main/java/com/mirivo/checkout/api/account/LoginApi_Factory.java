/*
 * Builds LoginApi instances for Dagger from three providers: two String values and a
 * BoltNetworkClient. Each get() call reads all three providers and forwards the values to
 * newInstance, which calls the LoginApi constructor with them in the same order.
 */
package com.mirivo.checkout.api.account;

import com.mirivo.networking.BoltNetworkClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginApi_Factory implements Factory<LoginApi> {
  private final Provider<String> publishableKeyProvider;

  private final Provider<BoltNetworkClient> networkClientProvider;

  private final Provider<String> apiKeyProvider;

  public LoginApi_Factory(Provider<String> publishableKeyProvider,
      Provider<BoltNetworkClient> networkClientProvider, Provider<String> apiKeyProvider) {
    this.publishableKeyProvider = publishableKeyProvider;
    this.networkClientProvider = networkClientProvider;
    this.apiKeyProvider = apiKeyProvider;
  }

  @Override
  public LoginApi get() {
    // Both keys are plain Strings, so only argument position keeps the publishable key and the API
    // key apart; swapping them here or in newInstance would still compile.
    return newInstance(publishableKeyProvider.get(), networkClientProvider.get(), apiKeyProvider.get());
  }

  public static LoginApi_Factory create(Provider<String> publishableKeyProvider,
      Provider<BoltNetworkClient> networkClientProvider, Provider<String> apiKeyProvider) {
    return new LoginApi_Factory(publishableKeyProvider, networkClientProvider, apiKeyProvider);
  }

  public static LoginApi newInstance(String publishableKey, BoltNetworkClient networkClient,
      String apiKey) {
    return new LoginApi(publishableKey, networkClient, apiKey);
  }
}
