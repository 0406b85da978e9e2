/*
 * Builds AccountApi instances for Dagger from a BoltNetworkClient supplied by a Provider. create()
 * wraps the provider in a factory, and each get() call pulls a client from it and passes it to
 * newInstance, which calls the AccountApi constructor.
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
public final class AccountApi_Factory implements Factory<AccountApi> {
  private final Provider<BoltNetworkClient> networkClientProvider;

  public AccountApi_Factory(Provider<BoltNetworkClient> networkClientProvider) {
    this.networkClientProvider = networkClientProvider;
  }

  @Override
  public AccountApi get() {
    // The client is fetched at call time rather than in the constructor, so each AccountApi
    // receives whatever the provider returns at that moment.
    return newInstance(networkClientProvider.get());
  }

  public static AccountApi_Factory create(Provider<BoltNetworkClient> networkClientProvider) {
    return new AccountApi_Factory(networkClientProvider);
  }

  public static AccountApi newInstance(BoltNetworkClient networkClient) {
    return new AccountApi(networkClient);
  }
}
